package app.repository

import app.graphql.GraphqlClient

/**
 * Holds the GraphQL client used for search queries.
 */
class SearchRepository(val apolloClient: GraphqlClient)
