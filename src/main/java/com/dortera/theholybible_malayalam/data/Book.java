package com.dortera.theholybible_malayalam.data;

/**
 * One book of the Bible: its id (0-65 in canonical order), name and number of chapters.
 */
public class Book {
    public int id;
    public String name;
    public int chapterCount;

    public Book(int id, String name, int chapterCount) {
        this.id = id;
        this.name = name;
        this.chapterCount = chapterCount;
    }
}
