/*
 * Lists organization codes, each with a raw value equal to its name, and UNKNOWN__ as a fallback.
 */
package app.device

enum class OrganizationCode(val rawValue: String) {
    AD("AD"),
    AN("AN"),
    AS("AS"),
    BA("BA"),
    BL("BL"),
    BY("BY"),
    FLI("FLI"),
    DA("DA"),
    GA("GA"),
    GR("GR"),
    HF("HF"),
    KS("KS"),
    PV("PV"),
    SA("SA"),
    SE("SE"),
    ST("ST"),
    UT("UT"),
    VM("VM"),
    VS("VS"),
    XZ("XZ"),
    CLUSTER("CLUSTER"),
    UNKNOWN__("UNKNOWN__");

    companion object {}
}

/**
 * Searches values() linearly, so a string matching no raw value yields UNKNOWN__ instead of
 * throwing as valueOf would.
 */
fun OrganizationCode.Companion.safeValueOf(rawValue: String): OrganizationCode =
    OrganizationCode.values().firstOrNull { it.rawValue == rawValue } ?: OrganizationCode.UNKNOWN__
