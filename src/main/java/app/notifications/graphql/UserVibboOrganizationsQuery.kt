/*
 * Defines a GraphQL query with no variables that fetches a version string and the current viewer's
 * memberships and apartments with their organizations, and turns it into a request body and a
 * typed response. Requests go through composeRequestBody, which hands the operation to Apollo's
 * OperationRequestBodyComposer. Responses come back through parse, which lets
 * SimpleOperationResponseParser drive Mapper over the JSON. Mapper reads each nested level by
 * position in the FIELDS arrays of Data, Viewer, Membership, Apartment, Organization and
 * ViewerAsMember, and each marshaller writes the same fields back in the same order. The query
 * text, the field arrays and the mapper must therefore be changed together.
 */
package app.notifications.graphql

import app.device.OrganizationCode
import app.device.IdType
import app.device.safeValueOf
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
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
 * Data is both the raw and the wrapped result type, and the query takes no variables, so the
 * instance carries no per-request state.
 */
class UserVibboOrganizationsQuery : Query<UserVibboOrganizationsQuery.Data, UserVibboOrganizationsQuery.Data, Operation.Variables> {
  /**
   * Returns the OPERATION_ID constant unchanged; the composer receives it through this operation
   * when it builds a body.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * There are no variables, so the library's shared empty instance is returned and the body has
   * nothing to substitute.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  /**
   * A fresh Mapper is made on each call; Mapper holds no fields, so this behaves the same as
   * sharing one.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Mapper()

  /**
   * The raw and wrapped types are the same, so the data passes through as it is and a null result
   * stays null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Both flags go to Apollo unchanged; the two shorter overloads below end up here.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  /**
   * Fixed to false and true, so the body asks for no auto-persisted query and always includes the
   * full query text.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  /**
   * Falls back to ScalarTypeAdapters.DEFAULT, so adapters the caller might hold are not used on
   * this path.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * Every parse overload ends here; the parser reads the JSON envelope and uses
   * responseFieldMapper() for the data part.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Writes the bytes into a new okio Buffer so the BufferedSource path can be reused.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * These convenience overloads use the default scalar adapters.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Both top-level fields are nullable, so a response without a viewer parses to viewer = null
   * instead of failing.
   */
  data class Data(
    val version: String?,
    val viewer: Viewer?
  ) : Operation.Data {
    // Fields are written in FIELDS order; a null viewer is written as null because the safe call
    // passes no marshaller.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], version)
      writer.writeObject(FIELDS[1], viewer?.marshaller())
    }

    companion object {
      /**
       * Mapper and marshaller address these entries by index, so reordering them silently swaps
       * fields. The fourth argument is the optional flag, which is true for both entries.
       */
      @JvmField
      val FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
          ResponseField.forString("version", "version", null, true, null),
          ResponseField.forObject("viewer", "viewer", null, true, null)
      )
    }
  }

  /**
   * flags may be null and may hold null items, while memberships and apartments are non-null lists
   * whose items Mapper forces to be non-null.
   */
  data class Viewer(
    val __typename: String,
    val id: Any,
    val name: String,
    val flags: List<String?>?,
    val profilePhotoUrl: String?,
    val memberships: List<Membership>,
    val apartments: List<Apartment>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      // The id is a custom scalar of IdType.NODEID, so it is held as Any and written through the
      // custom-type path; the cast holds only while index 1 stays a forCustomType entry.
      writer.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(FIELDS[2], name)
      // The safe call covers a null flags list; null entries inside it go to writeString
      // unchanged.
      writer.writeList(FIELDS[3], flags) { items, w -> items?.forEach { w.writeString(it) } }
      writer.writeString(FIELDS[4], profilePhotoUrl)
      writer.writeList(FIELDS[5], memberships) { items, w -> items?.forEach { w.writeObject(it.marshaller()) } }
      writer.writeList(FIELDS[6], apartments) { items, w -> items?.forEach { w.writeObject(it.marshaller()) } }
    }

    companion object {
      /**
       * Only flags and profilePhotoUrl are optional. Mapper applies !! to the other five, so a
       * null in any of them throws NullPointerException during parsing.
       */
      @JvmField
      val FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, IdType.NODEID, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forList("flags", "flags", null, true, null),
          ResponseField.forString("profilePhotoUrl", "profilePhotoUrl", null, true, null),
          ResponseField.forList("memberships", "memberships", null, false, null),
          ResponseField.forList("apartments", "apartments", null, false, null)
      )
    }
  }

  /**
   * permissions here is List<String?> and keeps null items, unlike ViewerAsMember.permissions.
   */
  data class Membership(
    val __typename: String,
    val name: String,
    val obosCompanyNumber: String,
    val slug: String?,
    val vibboEnabled: Boolean,
    val permissions: List<String?>,
    val cluster: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      writer.writeString(FIELDS[1], name)
      writer.writeString(FIELDS[2], obosCompanyNumber)
      writer.writeString(FIELDS[3], slug)
      writer.writeBoolean(FIELDS[4], vibboEnabled)
      writer.writeList(FIELDS[5], permissions) { items, w -> items?.forEach { w.writeString(it) } }
      writer.writeBoolean(FIELDS[6], cluster)
    }

    companion object {
      /**
       * Index 3 has response name slug and field name organizationSlug, matching the slug:
       * organizationSlug alias in QUERY_DOCUMENT, so the JSON key that is read and written is
       * slug.
       */
      @JvmField
      val FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forString("obosCompanyNumber", "obosCompanyNumber", null, false, null),
          ResponseField.forString("slug", "organizationSlug", null, true, null),
          ResponseField.forBoolean("vibboEnabled", "vibboEnabled", null, false, null),
          ResponseField.forList("permissions", "permissions", null, false, null),
          ResponseField.forBoolean("cluster", "cluster", null, false, null)
      )
    }
  }

  /**
   * organization is optional, so an apartment keeps its address even when no organization comes
   * back.
   */
  data class Apartment(
    val __typename: String,
    val address: String?,
    val organization: Organization?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      writer.writeString(FIELDS[1], address)
      writer.writeObject(FIELDS[2], organization?.marshaller())
    }

    companion object {
      @JvmField
      val FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("address", "address", null, true, null),
          ResponseField.forObject("organization", "organization", null, true, null)
      )
    }
  }

  /**
   * viewerAsMember is required. Mapper throws when a non-null organization arrives without it, and
   * the marshaller calls it without a null check.
   */
  data class Organization(
    val __typename: String,
    val slug: String?,
    val name: String,
    val obosCompanyNumber: String,
    val vibboEnabled: Boolean,
    val isCluster: Boolean,
    val organizationCode: OrganizationCode?,
    val viewerAsMember: ViewerAsMember
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      writer.writeString(FIELDS[1], slug)
      writer.writeString(FIELDS[2], name)
      writer.writeString(FIELDS[3], obosCompanyNumber)
      writer.writeBoolean(FIELDS[4], vibboEnabled)
      writer.writeBoolean(FIELDS[5], isCluster)
      // The enum is written as its rawValue string, the same form in which Mapper reads it; a null
      // code writes null.
      writer.writeString(FIELDS[6], organizationCode?.rawValue)
      writer.writeObject(FIELDS[7], viewerAsMember.marshaller())
    }

    companion object {
      /**
       * Index 6 is declared as an enum field, yet Mapper reads it with readString and converts the
       * string itself.
       */
      @JvmField
      val FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("slug", "slug", null, true, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forString("obosCompanyNumber", "obosCompanyNumber", null, false, null),
          ResponseField.forBoolean("vibboEnabled", "vibboEnabled", null, false, null),
          ResponseField.forBoolean("isCluster", "isCluster", null, false, null),
          ResponseField.forEnum("organizationCode", "organizationCode", null, true, null),
          ResponseField.forObject("viewerAsMember", "viewerAsMember", null, false, null)
      )
    }
  }

  /**
   * permissions is List<String> with no null items; Mapper applies !! to each item, so one null
   * entry fails the whole parse.
   */
  data class ViewerAsMember(
    val __typename: String,
    val id: Any,
    val permissions: List<String>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      writer.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeList(FIELDS[2], permissions) { items, w -> items?.forEach { w.writeString(it) } }
    }

    companion object {
      @JvmField
      val FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, IdType.NODEID, null),
          ResponseField.forList("permissions", "permissions", null, false, null)
      )
    }
  }

  /**
   * Builds the whole result tree in one pass, nesting a readObject or readList lambda for each
   * level. Each inner reader is scoped to its own object, so the FIELDS array used inside a lambda
   * must belong to that level. Required values end in !!, so missing data surfaces as a
   * NullPointerException from map and never as a null property.
   */
  class Mapper : ResponseFieldMapper<Data> {
    override fun map(reader: ResponseReader): Data {
      // version is nullable and read without !!, so a missing version still yields a Data.
      val version = reader.readString(Data.FIELDS[0])
      // For memberships and apartments, both the list and each item get !!. readObject inside
      // readList yields nullable items, and .map { it!! } checks every item and narrows the type,
      // so a list of two memberships with the second null throws on the second.
      return Data(
          version = version,
          viewer = reader.readObject<Viewer>(Data.FIELDS[1]) { reader ->
            Viewer(
                __typename = reader.readString(Viewer.FIELDS[0])!!,
                id = reader.readCustomType<Any>(Viewer.FIELDS[1] as ResponseField.CustomTypeField)!!,
                name = reader.readString(Viewer.FIELDS[2])!!,
                flags = reader.readList<String>(Viewer.FIELDS[3]) { reader ->
                  reader.readString()
                },
                profilePhotoUrl = reader.readString(Viewer.FIELDS[4]),
                memberships = reader.readList<Membership>(Viewer.FIELDS[5]) { reader ->
                  reader.readObject<Membership> { reader ->
                    Membership(
                        __typename = reader.readString(Membership.FIELDS[0])!!,
                        name = reader.readString(Membership.FIELDS[1])!!,
                        obosCompanyNumber = reader.readString(Membership.FIELDS[2])!!,
                        slug = reader.readString(Membership.FIELDS[3]),
                        vibboEnabled = reader.readBoolean(Membership.FIELDS[4])!!,
                        permissions = reader.readList<String>(Membership.FIELDS[5]) { reader ->
                          reader.readString()
                        }!!,
                        cluster = reader.readBoolean(Membership.FIELDS[6])!!
                    )
                  }
                }!!.map { it!! },
                apartments = reader.readList<Apartment>(Viewer.FIELDS[6]) { reader ->
                  reader.readObject<Apartment> { reader ->
                    Apartment(
                        __typename = reader.readString(Apartment.FIELDS[0])!!,
                        address = reader.readString(Apartment.FIELDS[1]),
                        organization = reader.readObject<Organization>(Apartment.FIELDS[2]) { reader
                            ->
                          Organization(
                              __typename = reader.readString(Organization.FIELDS[0])!!,
                              slug = reader.readString(Organization.FIELDS[1]),
                              name = reader.readString(Organization.FIELDS[2])!!,
                              obosCompanyNumber = reader.readString(Organization.FIELDS[3])!!,
                              vibboEnabled = reader.readBoolean(Organization.FIELDS[4])!!,
                              isCluster = reader.readBoolean(Organization.FIELDS[5])!!,
                              organizationCode = reader.readString(Organization.FIELDS[6])?.let {
                                  // An unrecognised organizationCode string goes through
                                  // OrganizationCode.safeValueOf rather than failing the parse; a
                                  // null code stays null and never reaches it.
                                  value -> OrganizationCode.safeValueOf(rawValue =
                                  value) },
                              viewerAsMember = reader.readObject<ViewerAsMember>(Organization.FIELDS[7])
                                  { reader ->
                                ViewerAsMember(
                                    __typename = reader.readString(ViewerAsMember.FIELDS[0])!!,
                                    id = reader.readCustomType<Any>(ViewerAsMember.FIELDS[1] as
                                        ResponseField.CustomTypeField)!!,
                                    permissions =
                                        reader.readList<String>(ViewerAsMember.FIELDS[2]) { reader
                                        ->
                                      reader.readString()
                                    }!!.map { it!! }
                                )
                              }!!
                          )
                        }
                    )
                  }
                }!!.map { it!! }
            )
          }
      )
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "41c4ac8a87d2a7b128b4780e5090ea86347f4411b48c6473eee1f095e5475ac2"

    /**
     * trimMargin strips each line up to and including its leading pipe, then QueryDocumentMinifier
     * collapses the remaining whitespace, so the text sent is this query without indentation. The
     * selected names and the slug alias must match the response names in the FIELDS arrays.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query UserVibboOrganizations {
        |  version
        |  viewer {
        |    __typename
        |    id
        |    name
        |    flags
        |    profilePhotoUrl
        |    memberships {
        |      __typename
        |      name
        |      obosCompanyNumber
        |      slug: organizationSlug
        |      vibboEnabled
        |      permissions
        |      cluster
        |    }
        |    apartments {
        |      __typename
        |      address
        |      organization {
        |        __typename
        |        slug
        |        name
        |        obosCompanyNumber
        |        vibboEnabled
        |        isCluster
        |        organizationCode
        |        viewerAsMember {
        |          __typename
        |          id
        |          permissions
        |        }
        |      }
        |    }
        |  }
        |}
        """.trimMargin()
    )

    /**
     * Supplies the value returned by name() for this operation.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "UserVibboOrganizations"
    }
  }
}
