package app.notifications.graphql

import app.device.OrganizationCode
import app.notifications.graphql.UserVibboOrganizationsQuery.Organization
import app.notifications.graphql.UserVibboOrganizationsQuery.ViewerAsMember
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads one organization entry of the `UserVibboOrganizationsQuery` result.
 */
val organizationReader: (ResponseReader) -> Organization = { reader ->
  val fields = Organization.FIELDS
  val typename = reader.readString(fields[0])!!
  val slug = reader.readString(fields[1])
  val name = reader.readString(fields[2])!!
  val obosCompanyNumber = reader.readString(fields[3])!!
  val vibboEnabled = reader.readBoolean(fields[4])!!
  val isCluster = reader.readBoolean(fields[5])!!
  // Unknown raw values fall back to UNKNOWN__
  val organizationCode = reader.readString(fields[6])?.let { rawValue ->
    OrganizationCode.values().firstOrNull { it.rawValue == rawValue } ?: OrganizationCode.UNKNOWN__
  }
  val viewerAsMember = reader.readObject<ViewerAsMember>(Organization.FIELDS[7]) { objectReader ->
    ViewerAsMember(objectReader.readString(ViewerAsMember.FIELDS[0])!!,
        objectReader.readCustomType<Any>(ViewerAsMember.FIELDS[1] as ResponseField.CustomTypeField)!!,
        objectReader.readList<String>(ViewerAsMember.FIELDS[2]) { it.readString() }!!.map { it!! })
  }!!
  Organization(typename, slug, name, obosCompanyNumber, vibboEnabled, isCluster, organizationCode, viewerAsMember)
}
