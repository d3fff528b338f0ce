package app.notifications.graphql

import app.device.DeviceSourceCode
import app.notifications.graphql.UserVibboOrganizationsQuery.Organization
import app.notifications.graphql.UserVibboOrganizationsQuery.ViewerAsMember
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads one organization entry of the `UserOrganizationsQuery` result.
 */
val organizationReader: (ResponseReader) -> Organization = { reader ->
  val fields = Organization.FIELDS
  val typename = reader.readString(fields[0])!!
  val optionalString = reader.readString(fields[1])
  val firstString = reader.readString(fields[2])!!
  val secondString = reader.readString(fields[3])!!
  val firstFlag = reader.readBoolean(fields[4])!!
  val secondFlag = reader.readBoolean(fields[5])!!
  // Unknown raw values fall back to UNKNOWN__
  val sourceCode = reader.readString(fields[6])?.let { rawValue ->
    DeviceSourceCode.values().firstOrNull { it.rawValue == rawValue } ?: DeviceSourceCode.UNKNOWN__
  }
  val viewerAsMember = reader.readObject<ViewerAsMember>(Organization.FIELDS[7]) { objectReader ->
    ViewerAsMember(objectReader.readString(ViewerAsMember.FIELDS[0])!!,
        objectReader.readCustomType<Any>(ViewerAsMember.FIELDS[1] as ResponseField.CustomTypeField)!!,
        objectReader.readList<String>(ViewerAsMember.FIELDS[2]) { it.readString() }!!.map { it!! })
  }!!
  Organization(typename, optionalString, firstString, secondString, firstFlag, secondFlag, sourceCode, viewerAsMember)
}
