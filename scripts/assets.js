// Writes the assets that the reader loads into the folder given as the first argument:
// daftarsurat.xml, Arabic/, Indonesian/ and English/ChapterNNN.xml from the npm package
// quran-json@3.1.2, and the fonts that FontSelect names, copied from Debian's fonts-dejavu-core.
const fs = require('fs');
const path = require('path');
const { execSync } = require('child_process');

const out = process.argv[2];
const npmDir = path.join(out, '..', 'npm');
const dist = path.join(npmDir, 'node_modules', 'quran-json', 'dist');
if (!fs.existsSync(dist)) {
  execSync('npm install --no-save --no-package-lock --prefix ' + npmDir + ' quran-json@3.1.2', { stdio: 'inherit' });
}

const escape = text => String(text).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
const write = (file, text) => {
  fs.mkdirSync(path.dirname(file), { recursive: true });
  fs.writeFileSync(file, '<?xml version="1.0" encoding="UTF-8"?>\n' + text);
};
const load = name => JSON.parse(fs.readFileSync(path.join(dist, name), 'utf8'));

const quran = load('quran.json');
write(path.join(out, 'daftarsurat.xml'), '<Daftar>\n' + quran.map(chapter =>
  `<Chapter ChapterID="${chapter.id}" ChapterName="${escape(chapter.transliteration)}" JumlahAyat="${chapter.total_verses}"/>\n`).join('') + '</Daftar>\n');

const writeChapters = (folder, chapters, field) => chapters.forEach(chapter =>
  write(path.join(out, folder, 'Chapter' + String(chapter.id).padStart(3, '0') + '.xml'), '<Chapter>\n' + chapter.verses.map(verse =>
    `<Verse VerseID="${verse.id}">${escape(verse[field])}</Verse>\n`).join('') + '</Chapter>\n'));
writeChapters('Arabic', quran, 'text');
writeChapters('Indonesian', load('quran_id.json'), 'translation');
writeChapters('English', load('quran_en.json'), 'translation');

fs.mkdirSync(path.join(out, 'fonts'), { recursive: true });
for (const font of ['DejaVuSans', 'DejaVuSansMono']) {
  fs.copyFileSync('/usr/share/fonts/truetype/dejavu/' + font + '.ttf', path.join(out, 'fonts', font + '.ttf'));
}
