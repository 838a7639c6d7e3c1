/*
 * Checks how ResourceType turns a code into a type name. Seven known codes map to fixed names, and
 * an unknown or null code leaves the name from the last lookup in place.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ResourceTypeTest {

    @Test
    public void knownCodes() {
        String[][] codes = {{"$RA0101", "images"}, {"$RA0102", "audios"}, {"$RA0103", "videos"},
                {"$RT0100", "coursewares"}, {"$RA0108", "documents"}, {"$RT0400", "VR"}, {"$F070004", "zips"}};
        ResourceType resourceType = new ResourceType();
        for (String[] code : codes) {
            resourceType.setCode(code[0]);
            assertEquals(code[1], resourceType.getType());
        }
    }

    @Test
    public void unknownOrNullCodeKeepsLastName() {
        ResourceType resourceType = new ResourceType();
        // A fresh instance with no code set reports "undifined".
        assertEquals("undifined", resourceType.getType());
        resourceType.setCode("$RA0102");
        // Reads the type once for a known code before switching to codes that do not map, so the
        // asserts below see what such codes do to a name already read.
        resourceType.getType();
        resourceType.setCode("$XX9999");
        assertEquals("audios", resourceType.getType());
        resourceType.setCode(null);
        assertEquals("audios", resourceType.getType());
    }
}
