package com.alratia.jpos192.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jpos.POSPrinter;
import jpos.POSPrinterConst;
import standin.StandInPrinter;

/**
 * Statistics as the programs reach them: StatisticsWalkthrough's retrieve/update/reset, and counters raised by
 * printing through jpos.POSPrinter, saved at shutdown and read back by the next process. Each
 * process runs with java.home on a temp copy of links to the JDK, so saved counters
 * (<java.home>/lib/alratia/xml) start empty and no other run's are seen.
 */
public class StatisticsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Child process: prints two lines and a cut on the stand-in printer, then exits. */
    public static void main(String[] args) throws Exception {
        POSPrinter printer = new POSPrinter();
        printer.open("POSPrinter_ethernet");
        printer.claim(3000);
        printer.setDeviceEnabled(true);
        printer.printNormal(POSPrinterConst.PTR_S_RECEIPT, "abc\nde\n");
        printer.cutPaper(100);
        printer.close();
        System.exit(0);
    }

    private String run(File home, File dir, String mainClass) throws Exception {
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.home=" + home,
                "-Djpos.config.populatorFile=001_com/src/test/resources/StatisticsTest.xml",
                "-cp", System.getProperty("java.class.path"), mainClass)
                .directory(dir).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    /** A java.home whose entries link to the running JDK's, lib/alratia excepted. */
    private File javaHome() throws IOException {
        Path jdk = Paths.get(System.getProperty("java.home")), home = tmp.newFolder("jdk").toPath();
        Files.createDirectory(home.resolve("lib"));
        for (Path dir : new Path[] { jdk, jdk.resolve("lib") }) {
            try (DirectoryStream<Path> entries = Files.newDirectoryStream(dir)) {
                for (Path p : entries) {
                    if (!p.getFileName().toString().matches("lib|alratia")) {
                        Files.createSymbolicLink(home.resolve(jdk.relativize(p)), p);
                    }
                }
            }
        }
        return home.toFile();
    }

    private static String value(String xml, String name) {
        Matcher m = Pattern.compile("<Name>" + name + "</Name>\\s*<Value>(\\d*)</Value>").matcher(xml);
        assertTrue(name, m.find());
        return m.group(1);
    }

    @Test
    public void walkthroughShowsUpdateThenReset() throws Exception {
        File dir = tmp.newFolder();
        String[] xml = run(javaHome(), dir, "com.alratia.jpos192.statistics.StatisticsWalkthrough").split("<UPOSStat");
        assertEquals(4, xml.length);
        assertEquals("10", value(xml[2], "PaperCutCount"));
        assertEquals("10", value(xml[2], "HoursPoweredCount"));
        assertEquals("0", value(xml[3], "PaperCutCount"));
        String file = new String(Files.readAllBytes(new File(dir, "Statistics.txt").toPath()), StandardCharsets.UTF_8);
        assertEquals("0", value(file, "ReceiptCharacterPrintedCount"));
    }

    @Test
    public void printedCountersAreSavedAtShutdownAndReadBack() throws Exception {
        File home = javaHome();
        StandInPrinter printer = StandInPrinter.start("127.0.0.60");
        try {
            run(home, null, StatisticsTest.class.getName());
            assertTrue(new String(printer.received(), StandardCharsets.ISO_8859_1).contains("abc"));
        } finally {
            printer.close();
        }
        // StatisticsWalkthrough's first retrieve, before its update, shows what the printing process saved.
        String saved = run(home, tmp.newFolder(), "com.alratia.jpos192.statistics.StatisticsWalkthrough").split("<UPOSStat")[1];
        assertEquals("5", value(saved, "ReceiptCharacterPrintedCount"));
        assertEquals("2", value(saved, "ReceiptLineFeedCount"));
        assertEquals("1", value(saved, "PaperCutCount"));
    }
}
