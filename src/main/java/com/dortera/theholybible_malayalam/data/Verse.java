package com.dortera.theholybible_malayalam.data;

/**
 * One verse of a chapter: its number in the chapter, its text and the chapter it belongs to.
 */
public class Verse {
    public int number;
    public String text;
    public int chapter;

    public Verse(int number, String text, int chapter) {
        this.number = number;
        this.text = text;
        this.chapter = chapter;
    }
}
