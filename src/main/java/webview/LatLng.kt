package webview

/** A maps query that is a coordinate pair, "lat,lng" such as "59.91,10.75". */
val latLngRegex = Regex("^-?\\d+(\\.\\d+)?,\\s*-?\\d+(\\.\\d+)?$")
