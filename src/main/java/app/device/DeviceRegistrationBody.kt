package app.device

import codec.f_2
import codec.g_2

class DeviceRegistrationBody(
    val device: RegisterDeviceInput
) : f_2 {
    /**
     * Writes exactly three fields, in this order, taken straight from the input.
     */
    override fun a(writer: g_2) {
        writer.b("deviceType", device.deviceType)
        writer.b("deviceName", device.deviceName)
        writer.b("deviceToken", device.deviceToken)
    }
}
