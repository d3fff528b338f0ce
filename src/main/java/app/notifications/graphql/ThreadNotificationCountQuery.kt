/*
 * Defines an Apollo query that fetches one organization's __typename, id and viewer thread
 * notification count, keyed by organizationId. The query supplies its minified document, operation
 * name and id, and writes organizationId as its only variable through VariablesWriter. Responses
 * are parsed by DataParser, which reads the organization object with
 * OrganizationNotificationAdapter into Data. Data writes itself back through its marshaller using
 * the same FIELDS arrays, so read and write positions must stay aligned.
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

class ThreadNotificationCountQuery(val organizationId: Any) :
        Query<ThreadNotificationCountQuery.Data, ThreadNotificationCountQuery.Data, Operation.Variables> {
    @Transient
    val variables: Operation.Variables = object: Operation.Variables() {
        // Each call returns a new VariablesWriter bound to this query, so the written value always
        // reflects organizationId.
        override fun marshaller(
        ): InputFieldMarshaller = VariablesWriter(
                this@ThreadNotificationCountQuery
        )

        override fun valueMap(): Map<String, Any> {
            val result = LinkedHashMap<String, Any>()
            result["organizationId"] = organizationId
            return result
        }
    }


    override fun name(): OperationName = OPERATION

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * A fixed identifier returned as is; Apollo sends it as the operation id, for instance when
     * autoPersistQueries is set.
     */
    override fun operationId(): String = "10165d6090d42aed67094546b6a565173753d323e319a45c0a39cdccf4a09db2"

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = DataParser()

    /**
     * Data and the wrapped type are the same here, so the parsed data is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun composeRequestBody(
            autoPersistQueries: Boolean,
            withQueryDocument: Boolean,
            scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(
            this,
            autoPersistQueries,
            withQueryDocument,
            scalarTypeAdapters
    )

    /**
     * Sends the full document without persisted-query mode, by passing false and true to the
     * composer.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    /**
     * Chains to the one-argument form with ScalarTypeAdapters.DEFAULT, which then chains to the
     * full form.
     */
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * Every parse overload ends here; a ByteString is first wrapped in an okio Buffer, and a
     * missing adapters argument defaults to ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun variables(): Operation.Variables = variables

    override fun toString(): String = "VibboThreadNotificationCountQuery(organizationId=$organizationId)"

    /**
     * Equality and hashing rest only on organizationId, so two queries for the same organization
     * are equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(!(other is ThreadNotificationCountQuery)) return false

        if(organizationId != other.organizationId) return false

        return true
    }

    override fun hashCode(): Int = organizationId.hashCode()

    /**
     * Writes organizationId as a custom scalar of type IdType.ORGANIZATIONID, matching the
     * document's OrganizationID! variable.
     */
    private class VariablesWriter(private val query: ThreadNotificationCountQuery) : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            writer.writeCustom("organizationId", IdType.ORGANIZATIONID, query.organizationId)
        }
    }

    /**
     * Reads only the organization field, which is nullable in Data.FIELDS, so a null organization
     * yields Data(null) rather than an error.
     */
    private class DataParser : ResponseFieldMapper<Data> {
        override fun map(reader: ResponseReader): Data {
            val organization = reader.readObject(Data.FIELDS[0], OrganizationNotificationAdapter)

            return Data(
                    organization = organization)
        }
    }

    class Data(val organization: Organization?) : Operation.Data {
        /**
         * Writes the fields at the same positions the adapter reads them from; a null organization
         * is written as a null object.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(FIELDS[0], organization?.let { org -> ResponseFieldMarshaller {
                it.writeString(Organization.FIELDS[0], org.__typename)
                it.writeCustom(Organization.FIELDS[1] as ResponseField.CustomTypeField, org.id)
                it.writeInt(Organization.FIELDS[2], org.threadNotificationsForViewer)
            } })
        }

        override fun toString(): String = "Data(organization=$organization)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (organization != other.organization) return false

            return true
        }

        /**
         * Returns 0 for a null organization, consistent with equals comparing nullable values.
         */
        override fun hashCode(): Int = organization?.hashCode() ?: 0

        companion object {
            /**
             * The organization field takes its id argument from the organizationId variable; the
             * true marks the field as optional.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forObject(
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
         * Minified once when the companion is initialized; the variable is declared
         * OrganizationID!, while the returned id is read with IdType.NODEID in
         * Organization.FIELDS.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query vibboThreadNotificationCount(\$organizationId: OrganizationID!) {\n  organization(id: \$organizationId) {\n    __typename\n    id\n    threadNotificationsForViewer\n  }\n}")

        val OPERATION: OperationName = object: OperationName {
            override fun name(): String = "vibboThreadNotificationCount"
        }
    }

    /**
     * Value object built by OrganizationNotificationAdapter and written back by Data's marshaller.
     */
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
         * Combines the fields with the multiplier 31; for example, hashes 1 and 2 with a count of
         * 4 give 31*(31*1+2)+4 = 1027.
         */
        override fun hashCode(): Int {
            var result = __typename.hashCode()

            result = 31 * result + id.hashCode()
            result = 31 * result + threadNotificationsForViewer

            return result
        }

        companion object {
           /**
            * Positions 0, 1 and 2 are what the adapter and Data's marshaller index by. All three
            * are non-optional, matching the adapter's non-null assertions.
            */
           val FIELDS: Array<ResponseField> = arrayOf(
                   ResponseField.forString(
                           "__typename" ,
                           "__typename" ,
                           emptyMap(),
                           false,
                           emptyList()
                   ),
                   ResponseField.forCustomType(
                           "id",
                           "id",
                           emptyMap(),
                           false,
                           IdType.NODEID,
                           emptyList()
                   ),
                   ResponseField.forInt(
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
