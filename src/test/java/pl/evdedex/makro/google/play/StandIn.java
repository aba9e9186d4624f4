package pl.evdedex.makro.google.play;

import java.io.File;
import java.nio.file.Files;

/**
 * Starts the stand-in server of stubs/server as the README says, on the port of the shipped
 * settings, serving the given data folder. What it prints goes to server.log in that folder.
 */
public final class StandIn {
    public static final int PORT = 8089;

    private StandIn() {
    }

    public static Process start(File folder) throws Exception {
        String java = new File(new File(System.getProperty("java.home"), "bin"), "java").getPath();
        File log = new File(folder, "server.log");
        Process process = new ProcessBuilder(java, "stubs/server/StandInServer.java", String.valueOf(PORT), folder.getPath())
                .redirectErrorStream(true)
                .redirectOutput(log)
                .start();
        for (long end = System.currentTimeMillis() + 60000; !log(folder).contains("listening"); Thread.sleep(200)) {
            if (!process.isAlive() || System.currentTimeMillis() > end) {
                process.destroy();
                throw new IllegalStateException("The stand-in server did not start: " + log(folder));
            }
        }
        return process;
    }

    /**
     * @return what the server printed so far: a line for each request it answered
     */
    public static String log(File folder) throws Exception {
        return new String(Files.readAllBytes(new File(folder, "server.log").toPath()), "UTF-8");
    }

    public static void stop(Process process) throws InterruptedException {
        process.destroy();
        process.waitFor();
    }
}
