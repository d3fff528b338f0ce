/*
 * Holds an ApolloClient as a public property and declares no other members.
 */
package app.repository

import com.apollographql.apollo.ApolloClient

class SearchRepository(val apolloClient: ApolloClient)
