/*
 * Checks CharacterParser.getSelling: Chinese characters become lower-case pinyin without tones,
 * other characters pass through, and null gives "".
 */
package com.pribefen.doctor.contacts.pinyin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The pinyin the patients are sorted and filtered by.
 */
public class CharacterParserTest {

    private final CharacterParser parser = CharacterParser.getInstance();

    @Test
    public void chineseBecomesToneLessPinyinAndTheRestStays() {
        assertEquals("zhangsan", parser.getSelling("张三"));
        // 吕 comes out as "lv", with v written for ü.
        assertEquals("lvbu", parser.getSelling("吕布"));
        assertEquals("Tom li", parser.getSelling("Tom 李"));
        assertEquals("007", parser.getSelling("007"));
        assertEquals("", parser.getSelling(null));
    }
}
