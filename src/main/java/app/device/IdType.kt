package app.device

import e2.p_2

/**
 * Each entry reports the Kotlin class it maps to and the type name used for it.
 */
internal enum class IdType : p_2 {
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
