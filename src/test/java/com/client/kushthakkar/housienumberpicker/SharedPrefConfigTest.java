package com.client.kushthakkar.housienumberpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefConfigTest {
    private final SharedPrefConfig prefs = new SharedPrefConfig(RuntimeEnvironment.getApplication());

    @Test
    public void savedListsEndAtTheirSentinels() {
        prefs.SaveRandomNumbers(new ArrayList<>(Arrays.asList(5, 0, 7)));
        assertEquals(Arrays.asList(5), prefs.GetRandomNumbers());
        prefs.SaveGridPosition(new ArrayList<>(Arrays.asList(0, 4, -11, 8)));
        assertEquals(Arrays.asList(0, 4), prefs.GetGridPosition());
    }

    @Test
    public void removeListDropsListsAndCountButKeepsSettings() {
        prefs.SaveRandomNumbers(new ArrayList<>(Arrays.asList(12, 40)));
        prefs.SaveGridPosition(new ArrayList<>(Arrays.asList(11, 39)));
        prefs.SaveCount(2);
        prefs.SaveColor(0xFF112233);
        prefs.SaveSpeakStatus(true);
        prefs.RemoveList();
        assertTrue(prefs.GetRandomNumbers().isEmpty());
        assertTrue(prefs.GetGridPosition().isEmpty());
        assertEquals(0, prefs.GetCount());
        assertEquals(0xFF112233, prefs.GetColor());
        assertTrue(prefs.GetSpeakStatus());
    }

    @Test
    public void saveDataAndGetDataByType() {
        assertEquals("", prefs.getData("name", String.class));
        assertEquals(0, (int) prefs.getData("number", Integer.class));
        assertFalse(prefs.getData("flag", Boolean.class));
        prefs.saveData("name", String.class, "HINDI");
        prefs.saveData("number", Integer.class, 15);
        prefs.saveData("flag", Boolean.class, true);
        assertEquals("HINDI", prefs.getData("name", String.class));
        assertEquals(15, (int) prefs.getData("number", Integer.class));
        assertTrue(prefs.getData("flag", Boolean.class));
        prefs.saveData("other", Long.class, 3L);
        assertNull(prefs.getData("other", Long.class));
    }
}
