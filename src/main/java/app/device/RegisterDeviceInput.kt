package app.device

import android.os.Build
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * @property deviceType The type of the device
 * @property deviceName The name of the device
 * @property deviceToken The device token
 */
data class RegisterDeviceInput(
    val deviceType: String,
    val deviceName: String,
    val deviceToken: String
) : InputType {
    /**
     * Fills type as "android" and name from the device model, so callers supply only the token.
     */
    constructor(deviceToken: String) : this("android", Build.MODEL, deviceToken)

    override fun marshaller(): InputFieldMarshaller = DeviceRegistrationBody(this)
}
