/*
 * Defines an Apollo GraphQL query that fetches one organization's unseen-activity count for the
 * viewer, given an organization ID. The query object holds organizationId and exposes it as its
 * only variable, then passes itself and the minified document to OperationRequestBodyComposer to
 * build the request body. SimpleOperationResponseParser calls responseFieldMapper, which reads the
 * nullable organization through OrganizationMapper, and OrganizationMapper reads
 * Organization.RESPONSE_FIELDS by index. Data.marshaller writes the same fields back at the same
 * indexes, so the field arrays, the mapper and the marshaller must stay in step.
 */
package app.notifications.graphql

import app.device.IdType
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class VibboActivitiesNotificationCountQuery(val organizationId: Any) :
    Query<VibboActivitiesNotificationCountQuery.Data, VibboActivitiesNotificationCountQuery.Data, Operation.Variables> {
    data class Data(val organization: Organization?) : Operation.Data {
        /**
         * A null organization is written as a null object, so the nested marshaller only runs when
         * data is present.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], organization?.let { org -> ResponseFieldMarshaller {
                it.writeString(Organization.RESPONSE_FIELDS[0], org.__typename)
                it.writeCustom(Organization.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, org.id)
                it.writeInt(Organization.RESPONSE_FIELDS[2], org.unseenActivitiesForViewer)
            } })
        }

        companion object {
            /**
             * The organization field's id argument is bound to the organizationId variable, and
             * the true flag lets the server return null here.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("organization", "organization", mapOf("id" to mapOf("kind" to "Variable", "variableName" to "organizationId")), true, emptyList())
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
             * OrganizationMapper and Data.marshaller both read these by index 0, 1 and 2, so
             * reordering this array breaks both of them. The id here uses NODEID, while the
             * request variable uses ORGANIZATIONID.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
                ResponseField.forCustomType("id", "id", emptyMap(), false, IdType.NODEID, emptyList()),
                ResponseField.forInt("unseenActivitiesForViewer", "unseenActivitiesForViewer", emptyMap(), false, emptyList())
            )
        }
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The ORGANIZATIONID adapter controls how organizationId is serialized into the request
        // variables.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer: InputFieldWriter ->
                writer.writeCustom("organizationId", IdType.ORGANIZATIONID, organizationId)
            }
        }

        override fun valueMap(): Map<String, Any?> {
            val map = LinkedHashMap<String, Any?>()
            map["organizationId"] = organizationId
            return map
        }
    }

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Fixed identifier for this operation. It is not derived from QUERY_DOCUMENT at runtime, so
     * editing the document leaves it unchanged.
     */
    override fun operationId(): String =
        "8959c429bcc491faa7c1b39d5d8b63661a06e58fe453c21f6a60748cee12eadc"

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Data is the operation's data type and also its wrapped type, so the value passes through
     * unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    /**
     * Reads the nullable organization object through OrganizationMapper.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader: ResponseReader ->
        Data(reader.readObject(Data.RESPONSE_FIELDS[0], OrganizationMapper))
    }

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * Defaults to sending the full query document without auto-persisting it.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Wraps the bytes in an okio Buffer so that every parse overload reaches the same
     * BufferedSource path.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun toString(): String =
        "VibboActivitiesNotificationCountQuery(organizationId=$organizationId)"

    /**
     * Identity rests only on organizationId: two queries for the same organization are equal and
     * hash alike, which matches equals.
     */
    override fun hashCode(): Int = organizationId.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VibboActivitiesNotificationCountQuery) return false
        return organizationId == other.organizationId
    }

    companion object {
        /**
         * ${'$'} places a literal dollar sign inside the raw string, trimMargin strips the leading
         * bars, and minify collapses the whitespace before the document is sent.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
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

        /**
         * The name matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "vibboActivitiesNotificationCount"
            }
        }
    }
}
