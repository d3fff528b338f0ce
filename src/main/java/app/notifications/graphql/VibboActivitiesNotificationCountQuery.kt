package app.notifications.graphql

import app.device.IdType
import app.graphql.GraphqlQuery
import app.graphql.JsonValue
import app.graphql.JsonName
import app.graphql.OperationName
import app.graphql.ScalarTypeAdapters
import app.metrics.RequestBodyComposer
import app.network.RequestBody
import app.text.QueryText
import codec.JsonReader
import codec.Listener
import codec.LogSink
import codec.Parser
import codec.ResponseReaderImpl

class VibboActivitiesNotificationCountQuery(val organizationId: Any) :
    GraphqlQuery<VibboActivitiesNotificationCountQuery.Data, VibboActivitiesNotificationCountQuery.Data, JsonValue.OperationVariables> {
    data class Data(val organization: Organization?) : JsonValue.OperationData {
        companion object {
            /**
             * The organization field is nullable, so a missing organization gives Data with a null
             * organization rather than an error.
             */
            val RESPONSE_FIELDS: Array<JsonName> = arrayOf(
                JsonName(JsonName.Kind.OBJECT, "organization", "organization", mapOf("id" to mapOf("kind" to "Variable", "variableName" to "organizationId")), true, emptyList())
            )
        }
    }

    /**
     * Organization model
     */
    data class Organization(
        val __typename: String,
        val id: Any,
        val unseenActivitiesForViewer: Int
    ) {
        companion object {
            /**
             * Order matters: OrganizationMapper reads these by index 0, 1 and 2, so reordering
             * breaks parsing.
             */
            val RESPONSE_FIELDS: Array<JsonName> = arrayOf(
                JsonName(JsonName.Kind.STRING, "__typename", "__typename", emptyMap(), false, emptyList()),
                JsonName.NameToken(emptyMap(), emptyList(), IdType.NODEID),
                JsonName(JsonName.Kind.INT, "unseenActivitiesForViewer", "unseenActivitiesForViewer", emptyMap(), false, emptyList())
            )
        }
    }

    /**
     * Marked transient so the anonymous variables object is left out when the query is serialized.
     */
    @Transient
    private val variables: JsonValue.OperationVariables = object : JsonValue.OperationVariables {
        override fun marshaller(): Listener {
            return Listener { writer: LogSink ->
                writer.log(IdType.ORGANIZATIONID, organizationId)
            }
        }

        override fun map(): Map<String, Any?> {
            // LinkedHashMap keeps insertion order, so the variable map serializes in a stable
            // order.
            val map = LinkedHashMap<String, Any?>()
            map["organizationId"] = organizationId
            return map
        }
    }

    override fun name(): OperationName = OPERATION_NAME

    /**
     * This hash identifies the persisted query and must change whenever QUERY_DOCUMENT changes.
     */
    override fun operationId(): String =
        "8959c429bcc491faa7c1b39d5d8b63661a06e58fe453c21f6a60748cee12eadc"

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: Data?): Data? = data

    override fun variables(): JsonValue.OperationVariables = variables

    /**
     * The cast assumes the reader is a ResponseReaderImpl; any other JsonReader fails here with a
     * ClassCastException.
     */
    override fun mapper(): Parser<Data> = Parser { reader: JsonReader ->
        Data((reader as ResponseReaderImpl).readObject(Data.RESPONSE_FIELDS[0], OrganizationMapper))
    }

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): RequestBody =
        RequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun toString(): String =
        "VibboActivitiesNotificationCountQuery(organizationId=$organizationId)"

    override fun hashCode(): Int = organizationId.hashCode()

    /**
     * Two queries are equal only when their organizationId values are equal, matching hashCode, so
     * identical requests collapse to one key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VibboActivitiesNotificationCountQuery) return false
        return organizationId == other.organizationId
    }

    companion object {
        /**
         * The field list must match Organization.RESPONSE_FIELDS, or the response mapping will not
         * line up.
         */
        val QUERY_DOCUMENT: String = QueryText.normalize(
            """
        |query vibboActivitiesNotificationCount(${'$'}organizationId: OrganizationID!) {
        |  organization(id: ${'$'}organizationId) {
        |    __typename
        |    id
        |    unseenActivitiesForViewer
        |  }
        |}
        """.trimMargin()
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "vibboActivitiesNotificationCount"
            }
        }
    }
}
