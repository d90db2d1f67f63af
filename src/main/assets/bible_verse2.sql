-- bible_verse2.sqlite (Utils/DatabaseHelper), made with: rm -f bible_verse2.sqlite; sqlite3 bible_verse2.sqlite ".read bible_verse2.sql"
-- Verses1 holds the daily verses (placeholder texts); the string bible_verse_count is their number.
CREATE TABLE Verses1 (Verse TEXT);
INSERT INTO Verses1 VALUES ('Placeholder verse text. (Genesis 1:1)'), ('Placeholder verse text. (Psalms 23:1)'),
  ('Placeholder verse text. (Proverbs 3:5)'), ('Placeholder verse text. (Isaiah 40:31)'),
  ('Placeholder verse text. (John 3:16)'), ('Placeholder verse text. (Romans 8:28)'),
  ('Placeholder verse text. (Philippians 4:13)');
CREATE TABLE favorite (Book TEXT, Chapter INTEGER, Verse INTEGER, Text TEXT, Date TEXT);
CREATE TABLE note (Id INTEGER PRIMARY KEY AUTOINCREMENT, Title TEXT, Content TEXT, CreatedDate TEXT, CalenderDate TEXT);
CREATE TABLE prayer_request (Id INTEGER PRIMARY KEY AUTOINCREMENT, Request TEXT, CreatedDate TEXT);
