/*
 * Maps three GraphQL scalar names to Kotlin class names: ID to kotlin.String, while NodeID and
 * OrganizationID are carried as kotlin.Any.
 */
package app.device

import com.apollographql.apollo.api.ScalarType

internal enum class IdType : ScalarType {
    ID {
        override fun className(): String = "kotlin.String"
        override fun typeName(): String = "ID"
    },
    NODEID {
        override fun className(): String = "kotlin.Any"
        override fun typeName(): String = "NodeID"
    },
    ORGANIZATIONID {
        override fun className(): String = "kotlin.Any"
        override fun typeName(): String = "OrganizationID"
    },
}
