/*
 * Reads an XML reply, either the bundled datos.xml resource or a supplied stream, and turns one
 * section of it into a Vector of result objects. parseRecords rewrites every '&', runs the text
 * through XmlLexer, and on reaching a type 64 event whose data is "FAF" hands the lexer to the
 * section parser chosen by kind. Each section parser calls readAttributes to flatten the remaining
 * events into four-string records, then reads them by position, often taking a value from a fixed
 * number of records ahead. Most parsers return a three-element vector starting with "ERROR" when
 * an error record appears.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public final class XmlResultParser {
    /**
     * When true, input comes from the datos.xml resource next to this class and stream is ignored.
     */
    private boolean fromResource = true;
    /**
     * Read only when fromResource is false; closing the reader in parseRecords also closes this
     * stream.
     */
    private DataInputStream stream = null;


    public XmlResultParser(boolean fromResource, DataInputStream stream) {
        this.fromResource = fromResource;
        this.stream = stream;
    }

    /**
     * Returns an empty Vector when no "FAF" event appears or kind is outside 0 to 6; an
     * IOException is printed and then rethrown.
     */
    public final Vector parseRecords(int kind) throws IOException {
        Vector result = new Vector(10, 1);
        InputStreamReader reader = null;
        StringBuffer buffer = new StringBuffer();
        int read = 0;

        try {
            if (this.fromResource) {
                reader = new InputStreamReader(this.getClass().getResourceAsStream("datos.xml"));
            } else {
                reader = new InputStreamReader(this.stream);
            }

            // every '&' is written as "%26" before the text is parsed
            while ((read = reader.read()) != -1) {
                if (read == '&') {
                    buffer.append("%26");
                } else {
                    buffer.append((char) read);
                }
            }

            String content = buffer.toString();
            // getBytes encodes with the platform default charset, the same charset the
            // InputStreamReader wrapped around it decodes with.
            ByteArrayInputStream input = new ByteArrayInputStream(content.getBytes());
            XmlLexer lexer = new XmlLexer(new InputStreamReader(input));

            ParseEvent event;
            // Only type 64 events have their data compared with "FAF"; the loop ends at the first
            // type 8 event.
            while ((event = lexer.nextEvent()).type != 8) {
                if (event.type == 64) {
                    String tag = event.getData();
                    // The null check keeps equals from throwing for an event that has no data.
                    if (tag != null && tag.equals("FAF")) {
                        // The chosen parser's Vector replaces result; any other kind leaves result
                        // as the empty Vector created above.
                        switch (kind) {
                            case 0:
                                result = this.parseLocators(lexer);
                                break;
                            case 1:
                                result = this.parseMapLabels(lexer);
                                break;
                            case 2:
                                result = this.parseServices(lexer);
                                break;
                            case 3:
                                result = this.parseStatus(lexer);
                                break;
                            case 4:
                                result = this.parseTimetables(lexer);
                                break;
                            case 5:
                                result = this.parseTrips(lexer);
                                break;
                            case 6:
                                result = this.parseInfo(lexer);
                        }
                    }
                }
            }
        } catch (IOException e) {
            System.err.println("XML Parsing Error: " + e);
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the InputStreamReader also closes the resource stream or the supplied
            // stream; a failure to close is ignored so it cannot hide the result.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
        return result;
    }

    /**
     * Walks the flattened records by fixed offsets: each ATTRIBUTE record is followed by its
     * number three records later and, for LOCATABLE, by its alias two records after that.
     */
    private Vector parseLocators(XmlLexer lexer) throws IOException {
        LocatorEntry entry = null;
        String[][] record;
        Vector records = readAttributes(lexer, "ATTRIBUTE");
        int size = records.size();
        Vector result = new Vector(10, 1);

        for (int index = 0; index < size; ++index) {
            record = (String[][]) records.elementAt(index);
            String tag = record[0][0];
            // Captured before index moves, so the LOCATOR and LOCATABLE checks below still test
            // the ATTRIBUTE record and not the jumped-to one.
            String attributeName = record[0][2];
            String attributeValue = record[0][3];
            if (attributeValue.equals("VOICEID")) {
                // skips this record and the next one
                ++index;
                continue;
            }

            // The error vector holds "ERROR", the code attribute's value and the element text, in
            // that order.
            if (tag.equals("ERROR") && attributeName.equals("code")) {
                result.addElement("ERROR");
                result.addElement(record[0][3]);
                result.addElement(record[0][1]);
                return result;
            }

            if (tag.equals("ATTRIBUTE")) {
                // An entry that got a number but matched neither type is kept and reused by the
                // next ATTRIBUTE record.
                if (entry == null) {
                    entry = new LocatorEntry();
                }

                // For example an ATTRIBUTE record at index 4 takes its number from index 7, and
                // for LOCATABLE its alias from index 9; the loop then resumes at 10. elementAt
                // throws if the list ends before the record it jumps to.
                index += 3;
                record = (String[][]) records.elementAt(index);
                entry.number = record[0][3];
                if (attributeName.equals("name") && attributeValue.equals("LOCATOR")) {
                    entry.type = "LOCATOR";
                    result.addElement(entry);
                    entry = null;
                }

                if (attributeName.equals("name") && attributeValue.equals("LOCATABLE")) {
                    entry.type = "LOCATABLE";
                    index += 2;
                    record = (String[][]) records.elementAt(index);
                    entry.alias = record[0][3];
                    result.addElement(entry);
                    entry = null;
                }
            }
        }

        return result;
    }

    /**
     * Collects the texts of X, Y, LITERAL and MAPA records into one Detail; a tag seen again
     * before the set is complete overwrites the earlier text.
     */
    private Vector parseMapLabels(XmlLexer lexer) throws IOException {
        Vector records = readAttributes(lexer, "ATTRIBUTE");
        int size = records.size();
        Vector result = new Vector(10, 1);

        Detail detail = new Detail();
        for (int index = 0; index < size; ++index) {
            String[][] record = (String[][]) records.elementAt(index);
            String tag = record[0][0];
            String attributeName = record[0][2];
            if (tag.equals("ERROR") && attributeName.equals("code")) {
                result.addElement("ERROR");
                result.addElement(record[0][3]);
                result.addElement(record[0][1]);
                return result;
            }

            if (tag.equals("X")) {
                detail.firstValue = record[0][1];
            }

            if (tag.equals("Y")) {
                detail.secondValue = record[0][1];
            }

            if (tag.equals("LITERAL")) {
                detail.thirdValue = record[0][1];
            }

            if (tag.equals("MAPA")) {
                detail.fourthValue = record[0][1];
            }


            // A Detail is appended only once all four texts are non-empty, so after records X=1,
            // Y=2, LITERAL=a, MAPA=m it is added at the MAPA record and a fresh one is started.
            if (detail.firstValue.length() != 0
                    && detail.secondValue.length() != 0
                    && detail.thirdValue.length() != 0
                    && detail.fourthValue.length() != 0) {
                result.addElement(detail);
                detail = new Detail();
            }
        }
        return result;
    }

    /**
     * Fills a ServiceInfo from PROPERTY records whose first attribute is named NAME; the attribute
     * value picks the field and the element text supplies its content.
     */
    private Vector parseServices(XmlLexer lexer) throws IOException {
        Vector records = readAttributes(lexer, "ATTRIBUTE");
        int size = records.size();
        Vector result = new Vector(10, 1);
        ServiceInfo service = new ServiceInfo();

        for (int index = 0; index < size; ++index) {
            String[][] record = (String[][]) records.elementAt(index);
            String tag = record[0][0];
            String text = record[0][1];
            String attributeName = record[0][2];
            String attributeValue = record[0][3];
            if (tag.equals("ERROR") && attributeName.equals("code")) {
                result.addElement("ERROR");
                result.addElement(record[0][3]);
                result.addElement(record[0][1]);
                return result;
            }

            if (tag.equals("PROPERTY") && attributeName.equals("NAME")) {
                if (attributeValue.equals("SERVICE")) {
                    service.service = text;
                }

                if (attributeValue.equals("NAME")) {
                    service.name = text;
                }

                if (attributeValue.equals("TEL")) {
                    service.tel = text;
                }

                if (attributeValue.equals("ADDRESS")) {
                    service.address = text;
                }

                if (attributeValue.equals("COD_PROV")) {
                    service.codProv = text;
                }

                if (attributeValue.equals("LINK")) {
                    service.link = text;
                }
            }


            // As soon as fieldCount returns non-zero the service is appended and a new one begun,
            // so how many properties share one ServiceInfo depends on fieldCount.
            if (service.fieldCount() != 0) {
                result.addElement(service);
                service = new ServiceInfo();
            }
        }

        return result;
    }

    /**
     * Groups timetable slots under buckets: a LOCATORTIME record starts a bucket named from the
     * record three ahead, a TIMETABLE record starts a slot, and each DAYINI, DAYFIN, TIMEINI or
     * TIMEEND key takes its value from the next record.
     */
    private Vector parseTimetables(XmlLexer lexer) throws IOException {
        int slotIndex = 0;
        Bucket bucket = null;
        Detail slot = null;
        Vector records = readAttributes(lexer, "ATTRIBUTE");
        int size = records.size();
        Vector result = new Vector(10, 1);

        for (int index = 0; index < size; ++index) {
            String[][] record = (String[][]) records.elementAt(index);
            String tag = record[0][0];
            String attributeName = record[0][2];
            String attributeValue = record[0][3];
            // Placed before the VOICEID skip, so a TIMETABLE record still starts a slot even if
            // its attribute value check would later skip it.
            if (tag.equals("ATTRIBUTE") && attributeValue.equals("TIMETABLE")) {
                slot = new Detail();
            }

            // Unlike parseLocators, only this one record is skipped here.
            if (attributeValue.equals("VOICEID")) {
                continue;
            }

            if (tag.equals("ERROR") && attributeName.equals("code")) {
                result.addElement("ERROR");
                result.addElement(record[0][3]);
                result.addElement(record[0][1]);
                return result;
            }

            // The previous bucket is appended when the next LOCATORTIME starts or at the last
            // record; since the Vector holds a reference, a slot stored into that bucket later in
            // the same pass still shows up in the result.
            if (((tag.equals("ATTRIBUTE") && attributeValue.equals("LOCATORTIME")) || index == size - 1) && bucket != null) {
                result.addElement(bucket);
                slotIndex = 0;
            }

            if (tag.equals("ATTRIBUTE") && attributeValue.equals("LOCATORTIME")) {
                bucket = new Bucket();

                // The jump means record now refers to the bucket's name record, and that same
                // record is also tested against the slot keys below.
                index += 3;
                record = (String[][]) records.elementAt(index);
                bucket.name = record[0][3];
                slotIndex = 0;
            }

            // For example records {ATTRIBUTE, "", name, DAYINI} then {ATTRIBUTE, "", value, 1} set
            // slot.firstValue to 1; slot must already exist from a TIMETABLE record.
            if (record[0][3].equals("DAYINI")) {
                slot.firstValue = ((String[][]) records.elementAt(index + 1))[0][3];
            }

            if (record[0][3].equals("DAYFIN")) {
                slot.secondValue = ((String[][]) records.elementAt(index + 1))[0][3];
            }

            if (record[0][3].equals("TIMEINI")) {
                slot.thirdValue = ((String[][]) records.elementAt(index + 1))[0][3];
            }

            if (record[0][3].equals("TIMEEND")) {
                slot.fourthValue = ((String[][]) records.elementAt(index + 1))[0][3];
            }


            // A slot is moved into the current bucket as soon as fieldCount is non-zero, and
            // slotIndex selects its position in bucket.items.
            if (slot != null && slot.fieldCount() != 0) {

                bucket.items[slotIndex] = slot;
                bucket.count++;
                slot = null;
                ++slotIndex;
            }
        }
        return result;
    }

    /**
     * Builds one LocationRecord per TRIPDATA record; each keyed ATTRIBUTE record copies the
     * attribute value of the record right after it into the matching field.
     */
    private Vector parseTrips(XmlLexer lexer) throws IOException {
        LocationRecord location = null;
        Vector records = readAttributes(lexer, "ATTRIBUTE");
        int size = records.size();
        Vector result = new Vector(10, 1);

        for (int index = 0; index < size; ++index) {
            String[][] record = (String[][]) records.elementAt(index);
            String tag = record[0][0];
            String attributeName = record[0][2];
            String attributeValue = record[0][3];
            if (tag.equals("ERROR") && attributeName.equals("code")) {
                result.addElement("ERROR");
                result.addElement(record[0][3]);
                result.addElement(record[0][1]);
                return result;
            }

            if (tag.equals("ATTRIBUTE") && attributeValue.equals("TRIPDATA")) {
                location = new LocationRecord();
            }

            if (tag.equals("ATTRIBUTE") && attributeValue.equals("MONITOR")) {
                location.monitor = ((String[][]) records.elementAt(index + 1))[0][3];
            }

            if (tag.equals("ATTRIBUTE") && attributeValue.equals("MESSAGE")) {
                location.description = ((String[][]) records.elementAt(index + 1))[0][3];
            }

            if (tag.equals("ATTRIBUTE") && attributeValue.equals("X")) {
                location.latitude = ((String[][]) records.elementAt(index + 1))[0][3];
            }

            if (tag.equals("ATTRIBUTE") && attributeValue.equals("Y")) {
                location.longitude = ((String[][]) records.elementAt(index + 1))[0][3];
            }

            if (tag.equals("ATTRIBUTE") && attributeValue.equals("UNCERTAINTY")) {
                location.uncertainty = ((String[][]) records.elementAt(index + 1))[0][3];
            }

            if (tag.equals("ATTRIBUTE") && attributeValue.equals("FINDDATE")) {
                location.date = ((String[][]) records.elementAt(index + 1))[0][3];
            }


            // The record is appended and cleared once fieldCount is non-zero, so a keyed record
            // arriving after that and before the next TRIPDATA has no record to fill.
            if (location != null && location.fieldCount() != 0) {
                result.addElement(location);
                location = null;
            }
        }

        return result;
    }

    /**
     * Never returns early: every record adds its attribute value and then its text, and an ERROR
     * or OK record is preceded by its marker, so an OK record with text done and no attributes
     * adds "OK", an empty value and "done".
     */
    private Vector parseStatus(XmlLexer lexer) throws IOException {
        Vector records = readAttributes(lexer, "ATTRIBUTE");
        int size = records.size();
        Vector result = new Vector(10, 1);

        for (int index = 0; index < size; ++index) {
            String[][] record = (String[][]) records.elementAt(index);
            String tag = record[0][0];
            String attributeName = record[0][2];
            if (tag.equals("ERROR") && attributeName.equals("code")) {
                result.addElement("ERROR");
            }

            if (tag.equals("OK")) {
                result.addElement("OK");
            }

            result.addElement(record[0][3]);
            result.addElement(record[0][1]);
        }

        return result;
    }

    /**
     * Same flattening as parseStatus, with INFO records marked instead of OK records.
     */
    private Vector parseInfo(XmlLexer lexer) throws IOException {
        Vector records = readAttributes(lexer, "ATTRIBUTE");
        int size = records.size();
        Vector result = new Vector(10, 1);

        for (int index = 0; index < size; ++index) {
            String[][] record = (String[][]) records.elementAt(index);
            String tag = record[0][0];
            String attributeName = record[0][2];
            if (tag.equals("ERROR") && attributeName.equals("code")) {
                result.addElement("ERROR");
            }

            if (tag.equals("INFO")) {
                result.addElement("INFO");
            }

            result.addElement(record[0][3]);
            result.addElement(record[0][1]);
        }

        return result;
    }

    // Each record is {tag, text, first attribute name, first attribute value}.
    private static Vector readAttributes(XmlLexer lexer, String skippedTag) throws IOException {
        // Each loop pass consumes one event, or two for a type 64 event, and the loop stops once
        // peekEvent reports type 8, leaving that event for the caller to read.
        ParseEvent consumed = null;
        Vector records = new Vector(10, 1);
        Vector attributes = new Vector(10, 1);

        ParseEvent peeked;
        while ((peeked = lexer.peekEvent()).type != 8) {
            // Every slot starts as an empty string, so a record without attributes has empty name
            // and value rather than null.
            String[][] record = new String[1][4];

            for (int i = 0; i < 4; ++i) {
                record[0][i] = "";
            }

            String tag = peeked.getData();
            int type = peeked.type;
            // A type 16 event whose data equals skippedTag is consumed and dropped without
            // producing a record.
            if (type != 16 || !tag.equals(skippedTag)) {
                consumed = lexer.nextEvent();
                if (type == 64) {
                    // The event after a type 64 event is always consumed as its content, so a type
                    // 64 event directly following another never becomes a record itself.
                    ParseEvent content = lexer.nextEvent();

                    try {
                        // attributes is empty at the start of every pass, so if getItems throws
                        // the event is treated as having no attributes.
                        attributes = consumed.getItems();
                        if (attributes == null) {
                            attributes = new Vector(10, 1);
                        }
                    } catch (Exception ignored) {
                    }

                    // A record is kept when the content event has type 128, when there are
                    // attributes, or when the tag is "OK", which is kept even with no text or
                    // attributes.
                    if (content.type == 128 || !attributes.isEmpty() || tag.equals("OK")) {
                        record[0][0] = tag;
                        record[0][1] = content.text;
                        if (!attributes.isEmpty()) {
                            // Only the first attribute is recorded; any others are discarded when
                            // the vector is cleared.
                            record[0][2] = ((Attribute) attributes.firstElement()).name;
                            record[0][3] = ((Attribute) attributes.firstElement()).value;
                            attributes.removeAllElements();
                        }

                        records.addElement(record);
                    }
                }
            } else {
                consumed = lexer.nextEvent();
            }
        }

        return records;
    }
}
