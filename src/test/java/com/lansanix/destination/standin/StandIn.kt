/*
 * StandIn.kt: Holds a temp data folder and starts one DestinationServer on it. Tests replace the
 * folder's contents between cases to change what the server answers.
 */
package com.lansanix.destination.standin

import java.io.File
import java.nio.file.Files

/**
 * One stand-in server for the test JVM, its address in the system property destination.server.
 * BuildConfig.SERVER_URL reads that property once, when AppContext first builds its Retrofit, so a
 * test class touches [url] in its @BeforeClass, before the Application starts; each test then writes
 * its own data with [reset] and [write] (the server reads its folder on every call).
 */
object StandIn {
    /**
     * Declared before url on purpose: object properties initialise in order, so the folder exists
     * when DestinationServer receives it.
     */
    val data: File = Files.createTempDirectory("destination-data").toFile().apply { deleteOnExit() }
    /**
     * start() returns the server's address, which is both kept here and published as the system
     * property.
     */
    val url: String = DestinationServer(data).start().also { System.setProperty("destination.server", it) }

    fun reset() {
        // Empties the folder but keeps the folder itself, so the server's File keeps pointing at a
        // live directory; listFiles() is null if the folder is gone, and then nothing happens.
        data.listFiles()?.forEach { it.deleteRecursively() }
    }

    fun write(path: String, json: String) {
        // mkdirs builds nested folders for paths such as ec/bindBank/v1/realNameAuth.json;
        // writeText replaces any earlier reply at that path.
        File(data, path).apply { parentFile.mkdirs() }.writeText(json)
    }
}
