package com.pb.spectrum.api.cli;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;
import org.springframework.shell.Bootstrap;
import org.springframework.shell.core.CommandResult;

import stubs.server.StandInServer;

/**
 * Runs shell commands as a user does, against the server stand-in started on a free port with a fresh data folder.
 */
public abstract class ShellTestSupport {
    @ClassRule
    public static final TemporaryFolder FOLDER = new TemporaryFolder();
    protected static Path data;
    protected static StandInServer server;
    protected static Bootstrap shell;
    private static final StringBuilder LOGGED = new StringBuilder();

    @BeforeClass
    public static void startShellAndServer() throws IOException {
        data = FOLDER.newFolder("data").toPath();
        // Port 0 picks a free port. admin/admin are the credentials the connect commands in the
        // tests use.
        server = new StandInServer(0, data, "admin", "admin").start();
        shell = new Bootstrap(new String[0]);
    }

    static {
        // Added in a static initializer, so the handler is attached to the root logger once per
        // JVM and catches the messages of all loggers.
        Logger.getLogger("").addHandler(new Handler() {
            public void publish(LogRecord record) {
                LOGGED.append(record.getMessage()).append('\n');
            }
            public void flush() {
            }
            public void close() {
            }
        });
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void connectAndForget() {
        run("connect --port " + server.getPort() + " --user admin --password admin");
        // The buffer is cleared after connecting, so logged() shows only what the test itself
        // caused.
        LOGGED.setLength(0);
    }

    /** Runs one command line; returns what the command returned (null when it printed nothing). */
    protected static String run(String command) {
        CommandResult result = shell.getJLineShellComponent().executeCommand(command);
        return result.getResult() == null ? null : result.getResult().toString();
    }

    /** What the commands logged (their error messages) since the test began. */
    protected static String logged() {
        return LOGGED.toString();
    }

    /** Gives the stand-in a file to answer METHOD on PATH with. */
    protected static void serve(String method, String path, String content) throws IOException {
        Path file = data.resolve(method + path);
        Files.createDirectories(file.getParent());
        Files.write(file, content.getBytes(StandardCharsets.UTF_8));
    }

    protected static String requests() throws IOException {
        return new String(Files.readAllBytes(data.resolve("requests.log")), StandardCharsets.UTF_8);
    }
}
