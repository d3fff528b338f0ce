package app.repository

import com.apollographql.apollo.ApolloClient as GraphqlClient

/**
 * Holds the GraphQL client used for search queries.
 */
class SearchRepository(val apolloClient: GraphqlClient)
