package app.repository

import app.graphql.GraphqlClient

/**
 * Holds the GraphQL client used for message queries.
 */
class MessageRepository(val apolloClient: GraphqlClient)
