/*
 * Serializes a RegisterDeviceInput for an Apollo GraphQL request by writing its type, name and
 * token as string fields under fixed keys.
 */
package app.device

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class DeviceRegistrationBody(
    val device: RegisterDeviceInput
) : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
        writer.writeString("deviceType", device.deviceType)
        writer.writeString("deviceName", device.deviceName)
        writer.writeString("deviceToken", device.deviceToken)
    }
}
