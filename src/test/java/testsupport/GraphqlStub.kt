package testsupport

import java.io.File
import java.net.URL

/**
 * Runs the GraphQL stand-in from stubs/ on a free port of this machine and points the app's endpoint setting at it.
 * Call [start] before the application is created (a static initializer or @BeforeClass).
 */
object GraphqlStub {
    private var process: Process? = null
    lateinit var baseUrl: String

    @Synchronized
    fun start() {
        // One process serves the whole JVM; later calls reuse it.
        if (process == null) {
            val started = ProcessBuilder("python3", "stubs/graphql_stub.py", "--port", "0")
                .directory(File(System.getProperty("user.dir"))).redirectErrorStream(true).start()
            val line = started.inputStream.bufferedReader().readLine() ?: error("GraphQL stand-in did not start")
            baseUrl = Regex("http://\\S+:\\d+").find(line)!!.value
            Runtime.getRuntime().addShutdownHook(Thread { started.destroy() })
            process = started
        }
        System.setProperty("vibbo.graphql.url", "$baseUrl/graphql")
    }

    /** The device registrations the stand-in has received, as its JSON text. */
    fun tokens(): String = URL("$baseUrl/tokens").readText()
}
