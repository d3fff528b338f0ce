/*
 * Describes the RegisterDeviceToken GraphQL mutation for the Apollo client. The held input is sent
 * as the single "input" variable through VariablesMarshaller. Request bodies are built by
 * OperationRequestBodyComposer. Every parse overload ends in SimpleOperationResponseParser, which
 * reads the one nullable registerDevice boolean into Data through DataFieldMapper.
 */
package app.notifications.graphql

import app.device.DeviceRegistrationBody
import app.device.RegisterDeviceInput
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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

/** An operation object for RegisterDeviceToken
 *
 */
data class RegisterDeviceTokenMutation(
  val input: RegisterDeviceInput
) : Mutation<RegisterDeviceTokenMutation.Data, RegisterDeviceTokenMutation.Data, Operation.Variables> {

  /**
   * Both reading in DataFieldMapper and writing in marshaller use RESPONSE_FIELDS[0], so the
   * descriptor and its field name stay in one place.
   */
  data class Data(
    val registerDevice: Boolean?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeBoolean(RESPONSE_FIELDS[0], registerDevice)
    }

    /**
     * The descriptor binds the field's input argument to the variable named input and passes true
     * as the optional flag, which matches the nullable Boolean.
     */
    companion object {
      /**
       * [RESPONSE_FIELDS] contains descriptors of a response fields we are interested in.
       */
      val RESPONSE_FIELDS = arrayOf<ResponseField>(
          ResponseField.forBoolean("registerDevice", "registerDevice",
              mapOf(Pair("input",
              mapOf(Pair("kind", "Variable"),
              Pair("variableName", "input"))
              )), true, emptyList())
      )
    }
  }

  override fun queryDocument(): String = OPERATION_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * autoPersist and withQueryDocument go straight to the composer and decide whether the document
   * text is included in the body.
   */
  override fun composeRequestBody(
    autoPersist: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersist, withQueryDocument, scalarTypeAdapters)

  /**
   * This overload always includes the document and never asks for auto-persistence.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are wrapped in an okio Buffer, so both input forms share the BufferedSource parser.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  class VariablesMarshaller (
    private val mutation: RegisterDeviceTokenMutation
  ) : InputFieldMarshaller {
    // The key "input" must match the $input variable declared in OPERATION_DOCUMENT. The value is
    // passed wrapped in DeviceRegistrationBody.
    override fun marshal(writer: InputFieldWriter) {
      writer.writeObject("input", DeviceRegistrationBody(mutation.input))
    }
  }

  /**
   * This keeps the variables object out of Java serialization. Both its methods read input from
   * the enclosing mutation rather than copying it.
   */
  @Transient
  private val variables = object : Operation.Variables() {
    // Each call builds a fresh LinkedHashMap holding the one "input" entry.
    override fun valueMap(): Map<String, Any> = LinkedHashMap<String, Any>().also {
      it["input"] = input
    }

    override fun marshaller(): InputFieldMarshaller = VariablesMarshaller(this@RegisterDeviceTokenMutation)
  }

  override fun variables(): Operation.Variables = variables
  override fun operationId(): String = OPERATION_ID

  /**
   * The data and wrapped-data types are both Data, so no conversion is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The mapper holds no state, so a new one per call is enough.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = DataFieldMapper()

  class DataFieldMapper(
  ) : ResponseFieldMapper<Data> {

    override fun map(reader: ResponseReader): Data {
      return with(reader) {
        // This yields null when the server sends no value, and Data accepts that.
        val registerDevice = readBoolean(Data.RESPONSE_FIELDS[0])
        Data(
          registerDevice = registerDevice
        )
      }
    }
  }

  companion object {

    /**
     * Returned as-is by operationId().
     */
    const val OPERATION_ID: String = "d604013f34d394ecade65553ff829075d904bf5eab231e9a619dc860c55cf47a"

    /**
     * The minimized graphql document
     */
    val OPERATION_DOCUMENT: String = QueryDocumentMinifier.minify("""
      |mutation RegisterDeviceToken(${'$'}input: RegisterDeviceInput!) {
      |  registerDevice(input: ${'$'}input)
      |}
      """.trimMargin())

    /**
     * Returned by name(). It matches the operation name in the document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "RegisterDeviceToken"
    }
  }
}
