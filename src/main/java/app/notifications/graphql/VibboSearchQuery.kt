/*
 * Defines a GraphQL search query for an organization's content, limited to news, topics and posts.
 * The two constructor values become the operation variables, which VariablesWriter writes out with
 * organizationId as a custom ID scalar. Request bodies are built by OperationRequestBodyComposer
 * from this operation's id, minified document and variables. Parsing goes through
 * SimpleOperationResponseParser, which reads the result with the mapper from responseFieldMapper:
 * DataMapper hands the search object to SearchMapper, and that mapper reads each item through
 * ItemAdapter. The companion FIELDS arrays describe each response field by position, and the
 * marshaller methods write the parsed tree back out using those same positions.
 */
package app.notifications.graphql

import app.device.IdType
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.Query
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

/**
 * Equality and hashCode come only from organizationId and query, because those are the only
 * constructor properties; two queries with equal values compare equal.
 */
data class VibboSearchQuery(
    val organizationId: Any,
    val query: String,
) : Query<VibboSearchQuery.Data, VibboSearchQuery.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun name(): OperationName = OPERATION_NAME

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Delegates fully to the composer, which takes the flags that decide whether the
     * persisted-query id and the full document text go into the body.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * Fixes the flags at false and true, so this overload never asks for persisted queries and
     * always includes the document text.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * Any parse path ends here; the parser uses responseFieldMapper() to turn the response's data
     * object into Data.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Wraps the bytes in an okio Buffer so that byte input takes the same stream path as the
     * BufferedSource overload.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Returns the one variables object created when this query was constructed, not a new one on
     * each call.
     */
    override fun variables(): Operation.Variables = variables

    /**
     * Data is both the raw and the wrapped result type, so no conversion is needed.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * A new DataMapper is created on each call; it keeps no state between reads.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = DataMapper()

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The keys must match the $organizationId and $query variable names in QUERY_DOCUMENT and
        // the variableName entries in Data.FIELDS.
        override fun valueMap(): Map<String, Any?> = mapOf(
            "organizationId" to organizationId,
            "query" to query
        )

        // VariablesWriter is an inner class, so the writer reads the current query's values.
        override fun marshaller(): InputFieldMarshaller = VariablesWriter()
    }

    /**
     * search is nullable because its field in FIELDS is declared optional, and DataMapper passes
     * through a null search.
     */
    data class Data(
        val search: Search?
    ) : Operation.Data {
        /**
         * When search is null, a null marshaller is passed, so the field is written as null and
         * not skipped.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(FIELDS[0], search?.marshaller())
        }

        companion object {
            /**
             * An entry of kind Variable refers by name to a key of the variable map and is not a
             * literal value, while filter and types are given as fixed literal strings.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
                // Arguments mirror the search(...) call in QUERY_DOCUMENT
                ResponseField.forObject(
                    "search",
                    "search",
                    mapOf(
                        "organizationId" to mapOf("kind" to "Variable", "variableName" to "organizationId"),
                        "query" to mapOf(
                            "text" to mapOf("kind" to "Variable", "variableName" to "query"),
                            "filter" to "true",
                            "types" to "[VibboNews, VibboTopic, VibboPost]"
                        )
                    ),
                    true,
                    emptyList()
                )
            )
        }
    }

    data class Search(
        val __typename: String,
        val items: List<Item?>?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], __typename)
            // Null elements are written as null objects, so each item keeps its position in the
            // list.
            writer.writeList(FIELDS[1], items) { list, w -> list?.forEach { w.writeObject(it?.marshaller()) } }
        }

        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    emptyMap(),
                    false,
                    emptyList()
                ),
                ResponseField.forList(
                    "items",
                    "items",
                    emptyMap(),
                    true,
                    emptyList()
                )
            )
        }
    }

    data class Item(
        val __typename: String,
        val result: Result?,
        val highlight: Highlight?
    ) {
        /**
         * Writes fields in FIELDS order: typename, then result, then highlight; a null result or
         * highlight becomes a null object.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], __typename)
            writer.writeObject(FIELDS[1], result?.marshaller())
            // Highlight has no marshaller method of its own, so one is built here from
            // Highlight.FIELDS and the captured h.
            writer.writeObject(FIELDS[2], highlight?.let { h -> ResponseFieldMarshaller {
                // Inside this inner lambda, it is the writer for the highlight object, not the
                // outer item writer.
                it.writeString(Highlight.FIELDS[0], h.__typename)
                it.writeString(Highlight.FIELDS[1], h.highlight)
            } })
        }

        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    emptyMap(),
                    false,
                    emptyList()
                ),
                ResponseField.forObject(
                    "result",
                    "result",
                    emptyMap(),
                    true,
                    emptyList()
                ),
                ResponseField.forObject(
                    "highlight",
                    "highlight",
                    emptyMap(),
                    true,
                    emptyList()
                )
            )
        }
    }

    /**
     * The three fragment properties correspond to the News, Topic and Post conditions in FIELDS.
     * Each one that is non-null is written out by marshaller.
     */
    data class Result(
        val __typename: String,
        val asNews: AsNews?,
        val asTopic: AsTopic?,
        val asPost: AsPost?
    ) {
        /**
         * The typename is written first. After that, each non-null fragment is written into the
         * same object, so more than one fragment would add fields side by side.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], __typename)
            asNews?.let { n -> writer.writeFragment(fragmentMarshaller(AsNews.FIELDS, n.__typename, n.id, n.slug, n.title)) }
            asTopic?.let { t -> writer.writeFragment(fragmentMarshaller(AsTopic.FIELDS, t.__typename, t.id, t.slug, t.title)) }
            asPost?.let { p -> writer.writeFragment(fragmentMarshaller(AsPost.FIELDS, p.__typename, p.id, p.slug, p.title)) }
        }

        /**
         * Shared by all three fragment types, because each declares typename, id, slug and title
         * in that order; the indexes below depend on that order.
         */
        private fun fragmentMarshaller(fields: Array<ResponseField>, typename: String, id: Any, slug: String, title: String) =
            ResponseFieldMarshaller { writer ->
                writer.writeString(fields[0], typename)
                // The cast works only while index 1 of the fragment's FIELDS is the forCustomType
                // id field; reordering those arrays would make it throw ClassCastException.
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, id)
                writer.writeString(fields[2], slug)
                writer.writeString(fields[3], title)
            }

        companion object {
            /**
             * Only index 0 is written by marshaller. Indexes 1 to 3 are fragment fields, each
             * matching a single concrete type name through its type condition.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    emptyMap(),
                    false,
                    emptyList()
                ),
                ResponseField.forFragment(
                    "__typename",
                    "__typename",
                    listOf(
                        ResponseField.Condition.typeCondition(arrayOf("News"))
                    )
                ),
                ResponseField.forFragment(
                    "__typename",
                    "__typename",
                    listOf(
                        ResponseField.Condition.typeCondition(arrayOf("Topic"))
                    )
                ),
                ResponseField.forFragment(
                    "__typename",
                    "__typename",
                    listOf(
                        ResponseField.Condition.typeCondition(arrayOf("Post"))
                    )
                )
            )
        }
    }

    /**
     * Unlike its typename, highlight is declared optional in FIELDS, so a result can have a
     * highlight object with no text.
     */
    data class Highlight(
        val __typename: String,
        val highlight: String?
    ) {
        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    emptyMap(),
                    false,
                    emptyList()
                ),
                ResponseField.forString(
                    "highlight",
                    "highlight",
                    emptyMap(),
                    true,
                    emptyList()
                )
            )
        }
    }

    /**
     * id is typed Any because it is the custom NODEID scalar, so its runtime type depends on the
     * scalar adapters used in parsing.
     */
    data class AsNews(
        val __typename: String,
        val id: Any,
        val slug: String,
        val title: String
    ) {
        companion object {
            /**
             * Order must stay typename, id, slug, title, because fragmentMarshaller reads these by
             * index.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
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
                ResponseField.forString(
                    "slug",
                    "slug",
                    emptyMap(),
                    false,
                    emptyList()
                ),
                ResponseField.forString(
                    "title",
                    "title",
                    emptyMap(),
                    false,
                    emptyList()
                )
            )
        }
    }

    /**
     * Has the same shape as AsNews, and fragmentMarshaller relies on that to handle both with one
     * helper.
     */
    data class AsTopic(
        val __typename: String,
        val id: Any,
        val slug: String,
        val title: String
    ) {
        companion object {
            /**
             * Order must stay typename, id, slug, title, because fragmentMarshaller reads these by
             * index.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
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
                ResponseField.forString(
                    "slug",
                    "slug",
                    emptyMap(),
                    false,
                    emptyList()
                ),
                ResponseField.forString(
                    "title",
                    "title",
                    emptyMap(),
                    false,
                    emptyList()
                )
            )
        }
    }

    /**
     * Has the same shape as AsNews and AsTopic, and it is written through the same
     * fragmentMarshaller.
     */
    data class AsPost(
        val __typename: String,
        val id: Any,
        val slug: String,
        val title: String
    ) {
        companion object {
            /**
             * Order must stay typename, id, slug, title, because fragmentMarshaller reads these by
             * index.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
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
                ResponseField.forString(
                    "slug",
                    "slug",
                    emptyMap(),
                    false,
                    emptyList()
                ),
                ResponseField.forString(
                    "title",
                    "title",
                    emptyMap(),
                    false,
                    emptyList()
                )
            )
        }
    }

    inner class VariablesWriter : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            // Written as the custom ORGANIZATIONID scalar to match the OrganizationID! type
            // declared for $organizationId in the document, not as a plain string.
            writer.writeCustom("organizationId", IdType.ORGANIZATIONID, organizationId)
            writer.writeString("query", query)
        }
    }

    class DataMapper : ResponseFieldMapper<Data> {
        /**
         * Reads the single search field; the lambda builds a Search only when the object is
         * present, and otherwise readObject yields null.
         */
        override fun map(reader: ResponseReader): Data = reader.readObject(
            Data.FIELDS[0]
        ) { searchReader ->
            SearchMapper().transform(searchReader)
        }.let {
            // A null search still produces a Data, which holds search = null.
            Data(it)
        }
    }

    companion object {
        /**
         * A fixed identifier returned by operationId(), which the request composer can send when
         * persisted queries are requested.
         */
        const val OPERATION_ID =
            "bd2d05c60db932b6f787b8639eb2edc4562f5997010ee4e43e640b98672ed717"

        /**
         * Inside the raw string, ${'$'} produces a literal $ because a bare $ would begin a Kotlin
         * template. For example, ${'$'}query becomes $query. trimIndent runs first, and then the
         * minifier compacts the whitespace.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
                query vibboSearchQuery(${'$'}organizationId: OrganizationID!, ${'$'}query: String!) {
                  search(organizationId: ${'$'}organizationId, query: {text: ${'$'}query, filter: true, types: [VibboNews, VibboTopic, VibboPost]}) {
                    __typename
                    items {
                      __typename
                      result {
                        __typename
                        ... on News {
                          id
                          slug
                          title
                        }
                        ... on Topic {
                          id
                          slug
                          title
                        }
                        ... on Post {
                          id
                          slug
                          title
                        }
                      }
                      highlight {
                        __typename
                        highlight
                      }
                    }
                  }
                }
            """.trimIndent()
        )

        /**
         * The name returned here must match the operation name vibboSearchQuery declared in
         * QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "vibboSearchQuery"
        }
    }
}
