/*
 * Collects stateless static helpers that other code calls one at a time: integer-to-rotation and
 * integer-to-name tables, logging that joins three strings, SVG unit and attribute lookups, string
 * case changes, and JSON number reading that picks a numeric type from a policy code. No method
 * shares state with another. The only calls between them are fromDegrees using getRotation,
 * readNumber falling back to parseAsDouble, and closeResource rethrowing through sneakyThrow.
 * Several lookups throw NullPointerException, or call an outside reporting helper, when given a
 * code outside their table.
 */
package com.daasuu.mp4compose;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import androidx.camera.camera2.internal.Camera2CameraImpl$$ExternalSyntheticOutline0;

import coil3.network.HttpException;

import com.caverock.androidsvg.SVGParser$SVGAttr;
import com.google.firebase.encoders.proto.AtProtobuf$ProtobufImpl;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import okio.Path$$ExternalSyntheticBUOutline0;

import org.xml.sax.Attributes;

public abstract class ComposeUtils {
    public ComposeUtils() {
    }

    /**
     * Reduces an angle above 360 by a single 360, then returns the first candidate code whose
     * getRotation angle equals it. For example, 450 becomes 90 and returns code 2 when the array
     * holds it, while 720 becomes 360, matches nothing and yields 1. Negative angles are not
     * adjusted and also end at 1.
     */
    public static int fromDegrees(int orientation) {
        if (orientation > 360) {
            orientation -= 360;
        }
        int[] rotations = Camera2CameraImpl$$ExternalSyntheticOutline0.values(4);
        int count = rotations.length;

        for (int index = 0; index < count; ++index) {
            int m = rotations[index];
            if (orientation == getRotation(m)) {
                return m;
            }
        }
        return 1;
    }

    /**
     * Codes 1 to 4 map to the quarter turns 0, 90, 180 and 270. Any other code throws
     * NullPointerException, so callers must pass only these codes.
     */
    public static short getRotation(int i) {
        switch (i) {
            case 1:
                return 0;
            case 2:
                return 90;
            case 3:
                return 180;
            case 4:
                return 270;
            default:
                throw null;
        }
    }

    /**
     * A non-null argument is closed through its close() method. A null argument fails every
     * instanceof test and reaches the final else.
     */
    public static void closeResource(AutoCloseable resource) {
        try {
            if (resource instanceof AutoCloseable) {
                ((AutoCloseable)resource).close();
            } else if (resource instanceof ExecutorService) {
                ExecutorService executor = (ExecutorService)resource;
                if (executor == ForkJoinPool.commonPool()) {
                    return;
                }

                boolean shutdownAwaited = executor.isTerminated();
                if (!shutdownAwaited) {
                    executor.shutdown();

                    boolean interrupted = false;
                    while (!shutdownAwaited) {
                        try {
                            shutdownAwaited = executor.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                executor.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }

                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
                return;
            } else if (resource instanceof TypedArray) {
                ((TypedArray)resource).recycle();
            } else if (resource instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever)resource).release();
            } else if (resource instanceof MediaDrm) {
                ((MediaDrm)resource).release();
            } else {
                Path$$ExternalSyntheticBUOutline0.m();
            }

        } catch (Throwable throwable) {
            // Any throwable raised while closing, checked or not, leaves this method unchanged and
            // undeclared, because sneakyThrow rethrows it instead of wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Maps codes 1 to 6 to stage names. Any other value returns the four-letter text "null", not a
     * null reference.
     */
    public static String stageName(int i) {
        String sStage;
        switch(i) {
            case 1:
                sStage = "INITIALIZE";
                break;
            case 2:
                sStage = "RESOURCE_CACHE";
                break;
            case 3:
                sStage = "DATA_CACHE";
                break;
            case 4:
                sStage = "SOURCE";
                break;
            case 5:
                sStage = "ENCODE";
                break;
            case 6:
                sStage = "FINISHED";
                break;
            default:
                sStage = "null";
        }

        return sStage;
    }

    /**
     * Uses the same scheme as stageName for codes 1 to 10, and out-of-range codes also give the
     * text "null".
     */
    public static String tokenName(int i) {
        String sToken;
        switch (i) {
            case 1:
                sToken = "BEGIN_ARRAY";
                break;
            case 2:
                sToken = "END_ARRAY";
                break;
            case 3:
                sToken = "BEGIN_OBJECT";
                break;
            case 4:
                sToken = "END_OBJECT";
                break;
            case 5:
                sToken = "NAME";
                break;
            case 6:
                sToken = "STRING";
                break;
            case 7:
                sToken = "NUMBER";
                break;
            case 8:
                sToken = "BOOLEAN";
                break;
            case 9:
                sToken = "NULL";
                break;
            case 10:
                sToken = "END_DOCUMENT";
                break;
            default:
                sToken = "null";
        }
        return sToken;
    }

    /**
     * Joins the three parts in order, so ("a=", "5", ";") logs "a=5;" at debug level under tag.
     */
    public static void logDebug(String prefix, String middle, String suffix, String tag) {
        Log.d(tag, new StringBuilder(prefix).append(middle).append(suffix).toString());
    }

    /**
     * Returns the ordinal of the enum constant looked up from the local name of the attribute at
     * index i. The number therefore depends on the declaration order of the SVGParser$SVGAttr
     * constants.
     */
    public static int svgAttrOrdinal(Attributes attributes, int i) {
        return SVGParser$SVGAttr.fromString(attributes.getLocalName(i)).ordinal();
    }

    /**
     * Copies first and then wraps, so later changes to the argument do not show in the result, and
     * the result itself rejects changes with UnsupportedOperationException.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }
    /**
     * Builds a mutable HashMap holding one mapping from cls to protobufImpl, and callers may add
     * further entries.
     */
    public static HashMap singletonMap(Class cls, AtProtobuf$ProtobufImpl protobufImpl) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, protobufImpl);
        return hashMap;
    }


    /**
     * Matches case-sensitively: "px" gives 1 up through "percent", which gives 9, while "PX"
     * counts as unknown. A null name and an unknown name each call an outside helper with a
     * message, and return 0 if that helper returns.
     */
    public static int parseUnit(String str) {
        if (str == null) {
            Path$$ExternalSyntheticBUOutline0.m$4("Name is null");
            return 0;
        } else if (str.equals("px")) {
            return 1;
        } else {
            if (str.equals("em")) {
                return 2;
            } else {
                if (str.equals("ex")) {
                    return 3;
                } else {
                    if (str.equals("in")) {
                        return 4;
                    } else {
                        if (str.equals("cm")) {
                            return 5;
                        } else {
                            if (str.equals("mm")) {
                                return 6;
                            } else {
                                if (str.equals("pt")) {
                                    return 7;
                                } else {
                                    if (str.equals("pc")) {
                                        return 8;
                                    } else {
                                        if (!str.equals("percent")) {
                                            Path$$ExternalSyntheticBUOutline0.m$1("No enum constant com.caverock.androidsvg.SVG.Unit.".concat(str));
                                            return 0;
                                        }
                                        return 9;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Warning-level twin of logDebug, with the same joining order.
     */
    public static void logWarning(String prefix, String middle, String suffix, String tag) {
        Log.w(tag, new StringBuilder(prefix).append(middle).append(suffix).toString());
    }


    /**
     * Codes 1, 2 and 3 give false, codes 4 and 5 give true, and any other code throws
     * NullPointerException.
     */
    public static boolean getIsComplete(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    return false;
                }
                if (i != 4) {
                    if (i != 5) {
                        throw null;
                    }
                    return true;
                }
                return true;
            }
            return false;
        }
        return false;
    }
    /**
     * Upper-cases only the first letter, skipping leading non-letters, so "_name" becomes "_Name".
     * If that first letter is already upper case, or the string has no letters (including the
     * empty string), the same string is returned.
     */
    public static String upperCaseFirstLetter(String value) {
        int i = 0;
        for (int length = value.length(); i < length; i++) {
            char upperCase = value.charAt(i);
            if (Character.isLetter(upperCase)) {
                if (!Character.isUpperCase(upperCase)) {
                    upperCase = Character.toUpperCase(upperCase);
                    return i == 0 ? upperCase + value.substring(1) : new StringBuilder(value.substring(0, i)).append(upperCase).append(value.substring(i + 1)).toString();
                }
                return value;
            }
        }
        return value;
    }
    /**
     * Inserts separator before every upper-case character except one at the very start, keeping
     * case. With '_', "fieldName" becomes "field_Name" and "URL" becomes "U_R_L".
     */
    public static String separateCamelCase(String name, char separator) {
        StringBuilder translation = new StringBuilder();
        int i = 0;

        for(int length = name.length(); i < length; ++i) {
            char character = name.charAt(i);
            if (Character.isUpperCase(character) && translation.length() != 0) {
                translation.append(separator);
            }

            translation.append(character);
        }

        return translation.toString();
    }
    /**
     * The policy code i picks the result type: 1 reads a Double, 2 keeps the raw text in a
     * LazilyParsedNumber, 3 tries Long and falls back to Double, and any other code yields a
     * BigDecimal. Each branch consumes exactly one value from the reader.
     */
    public static Number readNumber(int i, JsonReader jsonReader) throws MalformedJsonException {
        switch(i) {
            case 1:
                return jsonReader.nextDouble();
            case 2:
                return new LazilyParsedNumber(jsonReader.nextString());
            case 3:
                String text = jsonReader.nextString();
                // A decimal point means the value cannot be a long
                if (text.indexOf(46) >= 0) {
                    return parseAsDouble(text, jsonReader);
                }
                // "42" becomes Long 42, while text with no decimal point that a long cannot hold,
                // such as "1e3" or "9223372036854775808", throws NumberFormatException here and is
                // retried as a Double.
                try {
                    return Long.parseLong(text);
                } catch (NumberFormatException e) {
                    return parseAsDouble(text, jsonReader);
                }
            default:
                String value = jsonReader.nextString();

                try {
                    return $Gson$Types.parseBigDecimal(value);
                } catch (NumberFormatException e) {
                    // Parse failures are reported with the offending text and the reader's path,
                    // so the message shows where in the JSON the bad value sits.
                    throw new HttpException("Cannot parse " + value + "; at path " + jsonReader.getPath(true), (Throwable)e);
                }
        }
    }
    /**
     * Double.valueOf also accepts texts such as "NaN" and "Infinity". Those results are rejected
     * unless the reader's strictness field equals 1, and text that is not a number at all becomes
     * an HttpException.
     */
    public static Double parseAsDouble(String text, JsonReader reader) throws MalformedJsonException {
        try {
            Double value = Double.valueOf(text);
            if ((value.isInfinite() || value.isNaN()) && reader.strictness != 1) {
                throw new MalformedJsonException("JSON forbids NaN and infinities: " + value + "; at path " + reader.getPath(true));
            } else {
                return value;
            }
        } catch (NumberFormatException e) {
            throw new HttpException("Cannot parse " + text + "; at path " + reader.getPath(true), e);
        }
    }
    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The unchecked cast lets the compiler infer T as an unchecked type at each call site.
        // Returning RuntimeException lets callers write throw sneakyThrow(...), so the branch is
        // seen as ending.
        throw (T) throwable;
    }

}
