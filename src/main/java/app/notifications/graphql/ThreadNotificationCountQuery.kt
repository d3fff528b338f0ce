package app.notifications.graphql

import app.metrics.k6_2
import app.device.IdType
import b4.t_2
import e2.m_2
import e2.o_2
import e2.q_2
import codec.f_2
import codec.g_2
import o9.j_2

/**
 * Equality and hashing depend only on organizationId, so two queries for the same organization
 * compare equal.
 */
class ThreadNotificationCountQuery(val organizationId: Any) :
        m_2<ThreadNotificationCountQuery.Data, ThreadNotificationCountQuery.Data, e2.k_2.b_2> {
    /**
     * Transient keeps the anonymous variables object out of Java serialization.
     */
    @Transient
    val variables: e2.k_2.b_2 = object: e2.k_2.b_2() {
        override fun b(
        ): f_2 = VariablesWriter(
                this@ThreadNotificationCountQuery
        )

        // LinkedHashMap keeps insertion order; the only key matches the variable name in
        // QUERY_DOCUMENT.
        override fun c(): Map<String, Any> {
            val result = LinkedHashMap<String, Any>()
            result["organizationId"] = organizationId
            return result
        }
    }


    override fun a(): e2.l_2 = OPERATION

    override fun c(): String = QUERY_DOCUMENT

    /**
     * Fixed operation identifier; it must be changed together with QUERY_DOCUMENT.
     */
    override fun f(): String = "10165d6090d42aed67094546b6a565173753d323e319a45c0a39cdccf4a09db2"

    override fun g(): g2.k_2<Data> = DataParser()

    /**
     * Data needs no wrapping, so it is returned unchanged.
     */
    override fun b(data: Data): Data = data

    override fun d(
            autoPersistQueries: Boolean,
            withQueryDocument: Boolean,
            scalarTypeAdapters: q_2
    ): j_2 = k6_2.a(
            this,
            autoPersistQueries,
            withQueryDocument,
            scalarTypeAdapters
    )

    override fun e(): e2.k_2.b_2 = variables

    override fun toString(): String = "VibboThreadNotificationCountQuery(organizationId=$organizationId)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(!(other is ThreadNotificationCountQuery)) return false

        if(organizationId != other.organizationId) return false

        return true
    }

    override fun hashCode(): Int = organizationId.hashCode()

    private class VariablesWriter(private val query: ThreadNotificationCountQuery) : f_2 {
        override fun a(writer: g_2) {
            // Written as the custom ID scalar so it matches the OrganizationID! variable type.
            writer.a(IdType.ORGANIZATIONID, query.organizationId)
        }
    }

    private class DataParser : g2.k_2<Data> {
        override fun a(reader: g2.l_2): Data {
            // organization is nullable; a null object leaves Data.organization null.
            val organization = reader.g(Data.FIELDS[0], OrganizationNotificationAdapter)

            return Data(
                    organization = organization)
        }
    }

    class Data(val organization: Organization?) : e2.k_2.a_2 {
        override fun toString(): String = "Data(organization=$organization)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (organization != other.organization) return false

            return true
        }

        override fun hashCode(): Int = organization?.hashCode() ?: 0

        companion object {
            /**
             * The argument map binds the id argument to the organizationId variable; the true flag
             * marks the field as nullable.
             */
            val FIELDS: Array<o_2> = arrayOf(
                    o_2(
                            o_2.e_2.OBJECT,
                            "organization",
                            "organization",
                            mapOf(
                                    "id" to mapOf(
                                            "kind" to "Variable",
                                            "variableName" to "organizationId"
                                    )
                            ),
                            true,
                            emptyList()
                    )
            )
        }
    }

    companion object {
        /**
         * Field names and order must agree with Organization.FIELDS and the adapter that reads
         * them.
         */
        val QUERY_DOCUMENT: String = t_2.f("query vibboThreadNotificationCount(\$organizationId: OrganizationID!) {\n  organization(id: \$organizationId) {\n    __typename\n    id\n    threadNotificationsForViewer\n  }\n}")

        val OPERATION: e2.l_2 = object: e2.l_2 {
            override fun a(): String = "vibboThreadNotificationCount"
        }
    }

    class Organization(
      val __typename: String,
      val id: Any,
      val threadNotificationsForViewer: Int
    ){
        override fun toString(): String = "Organization(__typename=$__typename, id=$id, threadNotificationsForViewer=$threadNotificationsForViewer)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Organization) return false

            if(__typename != other.__typename) return false
            if(id != other.id) return false
            if(threadNotificationsForViewer != other.threadNotificationsForViewer) return false

            return true
        }

        /**
         * Standard 31-multiplier combination over all three fields, consistent with equals.
         */
        override fun hashCode(): Int {
            var result = __typename.hashCode()

            result = 31 * result + id.hashCode()
            result = 31 * result + threadNotificationsForViewer

            return result
        }

        companion object {
           /**
            * Order is significant: the adapter reads by index 0, 1, 2.
            */
           val FIELDS: Array<o_2> = arrayOf(
                   o_2(
                           o_2.e_2.STRING ,
                           "__typename" ,
                           "__typename" ,
                           emptyMap(),
                           false,
                           emptyList()
                   ),
                   o_2.d_2(
                           emptyMap(),
                           emptyList(),
                           IdType.NODEID
                   ),
                   o_2(
                           o_2.e_2.INT ,
                           "threadNotificationsForViewer" ,
                           "threadNotificationsForViewer" ,
                           emptyMap(),
                           false,
                           emptyList()
                   )
           )
        }
    }
}
