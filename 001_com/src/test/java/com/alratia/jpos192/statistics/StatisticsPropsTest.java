/*
 * Tests StatisticsProps directly in two ways. First, saved data that names an item the loaded
 * settings for "BTP-2002NP" do not list. Second, the powered count worked out from m_lstartTime,
 * and how resetStartTime carries the leftover time forward.
 */
package com.alratia.jpos192.statistics;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Faults in the rules that saving and powered time rest on.
 */
public class StatisticsPropsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void savedItemTheSettingsDoNotKnowIsSkipped() throws Exception {
        StatisticsProps props = new StatisticsProps();
        // The settings are loaded first; readSaveData is checked against the items they define.
        props.readStatisticsProps(new String[] { "POSPrinter" }, "BTP-2002NP");
        File saved = tmp.newFile();
        // The unknown item RetiredCount comes before PaperCutCount; skipping it must still let the
        // known value 4 be read.
        Files.write(saved.toPath(), ("<SaveData><Category Name=\"Common\"/><Category Name=\"POSPrinter\">"
                + "<Item Name=\"RetiredCount\"><Data Name=\"Reset\" Value=\"7\"/><Data Name=\"Save\" Value=\"99\"/></Item>"
                + "<Item Name=\"PaperCutCount\"><Data Name=\"Save\" Value=\"4\"/></Item></Category></SaveData>").getBytes());
        props.readSaveData(saved.getPath());
        assertEquals("4", props.getStatisticsData("POSPrinter", "PaperCutCount"));
        // The first item (seq 0) keeps nothing of the unknown one.
        assertEquals("", props.toString(2, "Common", "UnifiedPOSVersion"));
        // Level 3 must also come back empty for the first Common item.
        assertEquals("", props.toString(3, "Common", "UnifiedPOSVersion"));
    }

    @Test
    public void poweredTimeCarriesThePartMinuteOver() {
        StatisticsProps props = new StatisticsProps();
        // 90000 ms gives a count of 1. After resetStartTime the leftover 30 s are kept, so another
        // 30000 ms makes 60 s and again gives 1.
        props.m_lstartTime = System.currentTimeMillis() - 90000;
        assertEquals(1, props.getHoursPowerdCount());
        props.resetStartTime();
        props.m_lstartTime -= 30000;
        assertEquals(1, props.getHoursPowerdCount());
        // In the start's own millisecond no time has passed.
        for (int i = 0; i < 100; i++) {
            long start = System.currentTimeMillis();
            props.m_lstartTime = start;
            assertEquals(0, props.getHoursPowerdCount());
            props.resetStartTime();
            // With nothing counted, resetStartTime must leave the start exactly where it was.
            assertEquals(start, props.m_lstartTime);
        }
    }
}
