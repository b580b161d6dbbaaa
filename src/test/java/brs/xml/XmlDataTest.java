/*
 * Exercises XmlData from writing to reading: a tree built with assign and createNode, saved,
 * compared as exact text, and read back by dotted path. It also checks that reserved characters
 * survive the round trip and that reading checks the root tag and the file type.
 */
package brs.xml;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import brs.wurm.map.xml.RootTags;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlDataTest {
    @TempDir
    File dir;

    @Test
    void savedDocumentReadsBackByPath() throws Exception {
        XmlData data = new XmlData(RootTags.river);
        // Assigning the same path twice replaces the value, so the file holds one depth element
        // with 3.
        data.assign("2", "depth");
        data.assign("3", "depth");
        // Unlike assign, each createNode call adds a new child, so seeds ends up with two point
        // elements.
        NodeHelper seeds = data.createNode("seeds");
        seeds.createNode("point").assign("1", "x");
        seeds.createNode("point").assign("2", "x");
        // A dotted path creates the nested elements, here note holding text.
        data.assign("changed", "note.text");
        File file = new File(dir, "river.xml");
        data.saveXml(file);

        // The exact expected text fixes a three-space indent per level, the UTF-8 declaration and
        // no newline after the closing root tag.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<river>\n   <depth>3</depth>\n   <seeds>\n"
                + "      <point>\n         <x>1</x>\n      </point>\n      <point>\n         <x>2</x>\n      </point>\n"
                + "   </seeds>\n   <note>\n      <text>changed</text>\n   </note>\n</river>", Files.readString(file.toPath()));

        XmlData read = new XmlData(RootTags.river, file);
        assertEquals("river", read.getTagName());
        assertEquals("3", read.getValue("depth"));
        assertEquals("changed", read.getValue("note.text"));
        // A path that is missing gives null rather than an exception.
        assertNull(read.getValue("width"));
        assertArrayEquals(new String[] { "1", "2" },
                Arrays.stream(read.getNodes("seeds", "point")).map(p -> p.getValue("x")).toArray());
        // A missing child tag gives an empty array, not null.
        assertEquals(0, read.getNodes("seeds", "line").length);
        // Only direct children of the root are listed, in document order.
        assertArrayEquals(new String[] { "depth", "seeds", "note" },
                Arrays.stream(read.getAllChildren()).map(NodeHelper::getTagName).toArray());
    }

    @Test
    void reservedCharactersSurviveTheRoundTrip() throws Exception {
        XmlData data = new XmlData(RootTags.dirt);
        // The text must be escaped on save and unescaped on read to come back unchanged.
        data.assign("a < b & c", "biomeSeed");
        File file = new File(dir, "dirt.xml");
        data.saveXml(file);
        assertEquals("a < b & c", new XmlData(RootTags.dirt, file).getValue("biomeSeed"));

        // The hand-written file uses a single-quoted attribute that contains double quotes; it is
        // rewritten through makeXmlDoc and read again, so the quotes must survive that output.
        Files.writeString(file.toPath(), "<dirt note='say \"hi\"'/>");
        Files.writeString(file.toPath(), new XmlData(null, file).makeXmlDoc());
        assertEquals("say \"hi\"", new XmlData(null, file).getTop().getAttribute("note"));
    }

    @Test
    void readingRefusesOtherRootsAndNonXml() throws Exception {
        File settings = new File(dir, "height.xml");
        new XmlData(RootTags.height).saveXml(settings);
        // A file whose root tag differs from the one asked for is refused, while a null root
        // accepts any root tag.
        assertThrows(XmlCreationException.class, () -> new XmlData(RootTags.actions, settings));
        assertEquals("height", new XmlData(null, settings).getTagName());

        File text = new File(dir, "notes.txt");
        Files.writeString(text.toPath(), "not xml");
        // Text that is not XML gives XmlCreationException, but a file that does not exist gives
        // IOException.
        assertThrows(XmlCreationException.class, () -> new XmlData(RootTags.actions, text));
        assertThrows(IOException.class, () -> new XmlData(RootTags.actions, new File(dir, "missing.xml")));
    }
}
