/*
 * Organization record; @JvmField exposes slug to Java as a plain field without a getter.
 */
package app.user

data class VibboOrganization(
    @JvmField
    val slug: String,
    val name: String,
    val obosCompanyNumber: String,
    val permissions: List<String>
)
