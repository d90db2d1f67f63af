/*
 * Plain holder of one note's fields with no logic of its own; DatabaseHelper.getNoteList returns
 * lists of it, and NoteListFragment reads them for its rows and for the editor's extras.
 */
package com.dortera.theholybible_malayalam.Note;

/**
 * A row of the note table. CreatedDate is yyyyMMddHHmmss text.
 */
public class Note {
    /**
     * Database key; NoteListFragment passes it to the editor, where 0 means a new note.
     */
    private int id;
    private String title;
    private String content;
    /**
     * Kept as text and handed unparsed to Utils.formatDate for display.
     */
    private String createdDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
