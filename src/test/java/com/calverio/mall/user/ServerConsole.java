/*
 * Captures System.out while a step runs and searches the captured text for a line reading "code
 * for <mobile>: <digits>". It returns those digits and fails the test if no such line was printed.
 */
package com.calverio.mall.user;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads an SMS code off the server's console, where the stand-in prints each code it sends. */
final class ServerConsole {
    /**
     * Like Runnable, but run may throw checked exceptions, so a step can contain waitFor calls.
     */
    interface Step {
        void run() throws Exception;
    }

    /** Runs the step that makes the server send a code, and returns the code printed for the number. */
    static String codeFor(String mobile, Step step) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // autoflush is on, so every println reaches the buffer without an explicit flush.
        System.setOut(new PrintStream(console, true));
        try {
            step.run();
        } finally {
            // System.out is restored in finally, so a failing step cannot leave the console
            // redirected for later tests.
            System.setOut(out);
        }
        Matcher m = Pattern.compile("code for " + mobile + ": (\\d+)").matcher(console.toString());
        // The test fails here if the step made the server print no code for this number.
        assertTrue(m.find());
        return m.group(1);
    }
}
