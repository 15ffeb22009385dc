/*
 * Converts a DescriptionFile to and from a small UTF-8 XML document using Android's XmlSerializer
 * and XmlPullParser. save writes a root element holding description, manufactory, userinfo and
 * rawdata sections, the last nesting an ecg element with one item per channel. parse walks the
 * same tag names, filling section beans on start tags and attaching each to the file on its
 * closing tag. Numbers are written as decimal text and read back through convertNumber, which
 * turns anything other than plain digits into 0.
 */
package com.pribefen.doctor.report.storage.description;

import android.text.TextUtils;
import android.util.Xml;

import com.pribefen.doctor.report.storage.description.bean.Description;
import com.pribefen.doctor.report.storage.description.bean.EcgData;
import com.pribefen.doctor.report.storage.description.bean.EcgItem;
import com.pribefen.doctor.report.storage.description.bean.Manufactory;
import com.pribefen.doctor.report.storage.description.bean.RawData;
import com.pribefen.doctor.report.storage.description.bean.UserInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class XmlUtils {

    private static final String ROOT_TAG = "root";

    /**
     * Writes the sections in a fixed order and builds an empty bean for any null section, so every
     * tag appears even without data. The stream is flushed and closed at the end, so the caller
     * cannot write to it afterwards.
     */
    public static void save(DescriptionFile descriptionFile, OutputStream os) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(os, "utf-8");
        // The second argument writes the declaration as standalone.
        serializer.startDocument("utf-8", true);
        // root tag
        serializer.startTag(null, ROOT_TAG);

        Description description = descriptionFile.getDescription();
        if (description == null) {
            description = new Description();
        }
        serializer.startTag(null, "description");
        balancedTags(serializer, "version", description.getVersion());
        balancedTags(serializer, "device", description.getDevice());
        serializer.endTag(null, "description");

        Manufactory manufactory = descriptionFile.getManufactory();
        if (manufactory == null) {
            manufactory = new Manufactory();
        }
        serializer.startTag(null, "manufactory");
        balancedTags(serializer, "corporation", manufactory.getCorporation());
        balancedTags(serializer, "devicename", manufactory.getDevice());
        balancedTags(serializer, "devicmac", manufactory.getMac());
        serializer.endTag(null, "manufactory");

        UserInfo userInfo = descriptionFile.getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        serializer.startTag(null, "userinfo");
        // Numeric fields become text by string concatenation, for example an age of 30 is written
        // as "30" and parse reads it back through convertNumber.
        balancedTags(serializer, "age", userInfo.getAge() + "");
        balancedTags(serializer, "height", userInfo.getHeight() + "");
        balancedTags(serializer, "phone", userInfo.getPhone());
        balancedTags(serializer, "nickname", userInfo.getNickname());
        balancedTags(serializer, "sex", userInfo.getSex() + "");
        balancedTags(serializer, "weight", userInfo.getWeight() + "");
        serializer.endTag(null, "userinfo");

        RawData rawData = descriptionFile.getRawData();
        if (rawData == null) {
            rawData = new RawData();
        }
        serializer.startTag(null, "rawdata");
        balancedTags(serializer, "blocksize", rawData.getBlocksize() + "");
        balancedTags(serializer, "measuretime", rawData.getTime() + "");
        balancedTags(serializer, "total", rawData.getTotal() + "");
        EcgData ecgData = rawData.getEcgData();
        if (ecgData == null) {
            ecgData = new EcgData();
        }
        serializer.startTag(null, "ecg");
        // The channel attribute is the item count, or 0 when the list is null; parse never reads
        // it and rebuilds the list from item elements.
        serializer.attribute(null,"channel",((ecgData.getItems() == null ? 0 : ecgData.getItems().size()) + ""));
        ecgItem(serializer, ecgData.getItems());
        serializer.endTag(null, "ecg");
        serializer.endTag(null, "rawdata");


        // end root tag
        serializer.endTag(null, ROOT_TAG);
        serializer.endDocument();

        // Reached only if every write succeeded; an exception thrown earlier leaves os open.
        os.flush();
        os.close();
    }

    /**
     * Wraps txt in an element named tag; every leaf value in the document is written through here.
     */
    private static void balancedTags(XmlSerializer serializer, String tag, String txt) throws IOException {
        serializer.startTag(null, tag);
        serializer.text(txt);
        serializer.endTag(null, tag);
    }

    private static void ecgItem(XmlSerializer serializer, List<EcgItem> ecgItems) throws IOException {
        // A null or empty list writes no item elements, so ecg carries only its channel attribute
        // of 0.
        if (ecgItems == null || ecgItems.size() <= 0) {
            return;
        }
        for (int i=0; i< ecgItems.size(); i++) {
            serializer.startTag(null, "item");
            balancedTags(serializer, "itemname", ecgItems.get(i).getName());
            balancedTags(serializer, "datatotal", ecgItems.get(i).getTotal()+"");
            balancedTags(serializer, "sampling", ecgItems.get(i).getSampling()+"");
            serializer.endTag(null, "item");
        }
    }

    /**
     * Works as a loop over pull events: leaf start tags set fields on the current section bean,
     * and a section is attached to the file only at its end tag. A section with no closing tag
     * keeps the DescriptionFile default. Tag names match case-insensitively, and a leaf is
     * recognised wherever it appears, not only inside its own section.
     */
    public static DescriptionFile parse(InputStream is) throws Exception {
        DescriptionFile file = new DescriptionFile();
        Description description = new Description();
        Manufactory manufactory = new Manufactory();
        UserInfo userInfo = new UserInfo();
        RawData rawData = new RawData();
        EcgData ecgData = new EcgData();
        // Holds the item being filled; it is swapped for a new one after each item end tag so
        // entries already in the list are not overwritten.
        EcgItem ecgItem = new EcgItem();
        List<EcgItem> ecgItems = new ArrayList<>();

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "utf-8");
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    // Container tags do nothing here; their children are handled by their own
                    // branches.
                    if ("description".equalsIgnoreCase(parser.getName())) {
                        // container tag
                    } else if ("version".equalsIgnoreCase(parser.getName())) {
                        // nextText leaves the parser on this leaf's end tag, which the loop's
                        // next() then steps past, so leaf end tags never reach the END_TAG branch.
                        description.setVersion(parser.nextText());
                    } else if ("device".equalsIgnoreCase(parser.getName())) {
                        description.setDevice(parser.nextText());
                    } else if ("manufactory".equalsIgnoreCase(parser.getName())) {
                        // container tag
                    } else if ("corporation".equalsIgnoreCase(parser.getName())) {
                        manufactory.setCorporation(parser.nextText());
                    } else if ("devicename".equalsIgnoreCase(parser.getName())) {
                        manufactory.setDevice(parser.nextText());
                    } else if ("devicmac".equalsIgnoreCase(parser.getName())) {
                        manufactory.setMac(parser.nextText());
                    } else if ("userinfo".equalsIgnoreCase(parser.getName())) {
                        // container tag
                    } else if ("age".equalsIgnoreCase(parser.getName())) {
                        // The short cast wraps values above 32767, for example 40000 becomes
                        // -25536.
                        userInfo.setAge((short) convertNumber(parser.nextText()));
                    } else if ("height".equalsIgnoreCase(parser.getName())) {
                        userInfo.setHeight((short) convertNumber(parser.nextText()));
                    } else if ("phone".equalsIgnoreCase(parser.getName())) {
                        userInfo.setPhone(parser.nextText());
                    } else if ("nickname".equalsIgnoreCase(parser.getName())) {
                        userInfo.setNickname(parser.nextText());
                    } else if ("sex".equalsIgnoreCase(parser.getName())) {
                        userInfo.setSex((short) convertNumber(parser.nextText()));
                    } else if ("weight".equalsIgnoreCase(parser.getName())) {
                        userInfo.setWeight((short) convertNumber(parser.nextText()));
                    } else if ("rawdata".equalsIgnoreCase(parser.getName())) {
                        // container tag
                    } else if ("blocksize".equalsIgnoreCase(parser.getName())) {
                        rawData.setBlocksize((short) convertNumber(parser.nextText()));
                    } else if ("measuretime".equalsIgnoreCase(parser.getName())) {
                        rawData.setTime(convertNumber(parser.nextText()));
                    } else if ("total".equalsIgnoreCase(parser.getName())) {
                        rawData.setTotal(convertNumber(parser.nextText()));
                    } else if ("ecg".equalsIgnoreCase(parser.getName())) {
                        // container tag
                    } else if ("item".equalsIgnoreCase(parser.getName())) {
                        // container tag
                    } else if ("itemname".equalsIgnoreCase(parser.getName())) {
                        ecgItem.setName(parser.nextText());
                    } else if ("datatotal".equalsIgnoreCase(parser.getName())) {
                        ecgItem.setTotal(convertNumber(parser.nextText()));
                    } else if ("sampling".equalsIgnoreCase(parser.getName())) {
                        ecgItem.setSampling((short) convertNumber(parser.nextText()));
                    }
                    break;
                case XmlPullParser.TEXT:
                    break;
                case XmlPullParser.END_TAG:
                    if ("description".equalsIgnoreCase(parser.getName())) {
                        file.setDescription(description);
                    } else if ("manufactory".equalsIgnoreCase(parser.getName())) {
                        file.setManufactory(manufactory);
                    } else if ("userinfo".equalsIgnoreCase(parser.getName())) {
                        file.setUserInfo(userInfo);
                    } else if ("item".equalsIgnoreCase(parser.getName())) {
                        // Items are appended in document order; an item whose end tag never
                        // appears is not added.
                        ecgItems.add(ecgItem);
                        ecgItem = new EcgItem();
                    } else if ("ecg".equalsIgnoreCase(parser.getName())) {
                        // Sets the list even when empty, so an ecg with no items gives an empty
                        // list, not null.
                        ecgData.setItems(ecgItems);
                    } else if ("rawdata".equalsIgnoreCase(parser.getName())) {
                        // ecgData is attached only here, so an rawdata without ecg still gets a
                        // new EcgData, and an ecg outside rawdata is dropped.
                        rawData.setEcgData(ecgData);
                        file.setRawData(rawData);
                    }
                    break;
            }
            event = parser.next();
        }
        return file;
    }

    /**
     * Returns 0 for null, empty or non-digit text; "-5" and "12a" both give 0 because the pattern
     * allows no sign or letters. A digit string beyond int range, such as "3000000000", passes the
     * check and makes parseInt throw NumberFormatException.
     */
    public static int convertNumber(String number) {
        if (!TextUtils.isEmpty(number) && isNumeric(number)) {
            return Integer.parseInt(number);
        } else {
            return 0;
        }
    }

    /**
     * Matches only strings made wholly of digits; the empty string also matches because of the
     * star, which is why convertNumber checks isEmpty first. The pattern is compiled again on
     * every call.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*"); // 正则表达式
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

}
