-- One Bible database per Bible type, made from this script (placeholder texts: the real ones are not to be had):
--   for v in KJV NIV ESV; do f=bible_$(echo $v | tr A-Z a-z).sqlite; rm -f $f
--     sqlite3 $f "CREATE TABLE version (name TEXT); INSERT INTO version VALUES ('$v');" ".read bible.sql"; done
-- Books 0-38 are the Old Testament (testament 1), 39-65 the New (testament 2); a book has 2 to 4 chapters,
-- chapter c has 4c + 8 verses.
CREATE TABLE book (id INTEGER PRIMARY KEY, name TEXT, testament INTEGER, chapters INTEGER);
CREATE TABLE verse (book_id INTEGER, chapter INTEGER, verse INTEGER, text TEXT);
WITH RECURSIVE names (id, name, rest) AS (
  SELECT -1, '', 'Genesis,Exodus,Leviticus,Numbers,Deuteronomy,Joshua,Judges,Ruth,1 Samuel,2 Samuel,1 Kings,2 Kings,'
    || '1 Chronicles,2 Chronicles,Ezra,Nehemiah,Esther,Job,Psalms,Proverbs,Ecclesiastes,Song of Solomon,Isaiah,'
    || 'Jeremiah,Lamentations,Ezekiel,Daniel,Hosea,Joel,Amos,Obadiah,Jonah,Micah,Nahum,Habakkuk,Zephaniah,Haggai,'
    || 'Zechariah,Malachi,Matthew,Mark,Luke,John,Acts,Romans,1 Corinthians,2 Corinthians,Galatians,Ephesians,'
    || 'Philippians,Colossians,1 Thessalonians,2 Thessalonians,1 Timothy,2 Timothy,Titus,Philemon,Hebrews,James,'
    || '1 Peter,2 Peter,1 John,2 John,3 John,Jude,Revelation,'
  UNION ALL
  SELECT id + 1, substr(rest, 1, instr(rest, ',') - 1), substr(rest, instr(rest, ',') + 1) FROM names WHERE rest <> ''
)
INSERT INTO book SELECT id, name, CASE WHEN id < 39 THEN 1 ELSE 2 END, 2 + id % 3 FROM names WHERE id >= 0;
WITH RECURSIVE n (i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 24)
INSERT INTO verse SELECT b.id, c.i, v.i, b.name || ' ' || c.i || ':' || v.i || ' (' || (SELECT name FROM version) || ')'
  FROM book b JOIN n c ON c.i <= b.chapters JOIN n v ON v.i <= 4 * c.i + 8 ORDER BY b.id, c.i, v.i;
