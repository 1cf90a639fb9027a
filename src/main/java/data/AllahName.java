/*
 * Plain holder with no logic: every field is private, has a getter and a setter, and stays null
 * (or 0 for id) until its setter runs. Nothing validates, trims or derives values, so a getter
 * returns exactly what its setter received.
 */
package data;

/**
 * One row of tbl_allah_names: the id, the name, meaning and description in each of the ten
 * languages, and the audio file name.
 */
public class AllahName {
    /**
     * Numbered from 1; the description tests expect grid index 5 to show id 6 as "6. " before the
     * English name.
     */
    private int id;
    /**
     * Each language has the same three fields in this order: name, meaning, description.
     */
    private String englishNames, englishMeaning, englishDesc;
    private String arabicNames, arabicMeaning, arabicDesc;
    private String malayNames, malayMeaning, malayDesc;
    private String indoNames, indoMeaning, indoDesc;
    private String banglaNames, banglaMeaning, banglaDesc;
    private String turkishNames, turkishMeaning, turkishDesc;
    private String frenchNames, frenchMeaning, frenchDesc;
    private String russianNames, russianMeaning, russianDesc;
    private String urduNames, urduMeaning, urduDesc;
    private String farsiNames, farsiMeaning, farsiDesc;
    /**
     * File name of the name's recitation; this class never opens or checks it.
     */
    private String audioName;

    /**
     * id and audioName are the only fields outside the per-language triples.
     */
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getAudioName() { return audioName; }
    public void setAudioName(String audioName) { this.audioName = audioName; }

    /**
     * These share their names with the tbl_allah_names columns the tests read: englishNames,
     * englishMeaning and englishDesc.
     */
    public String getEnglishNames() { return englishNames; }
    public void setEnglishNames(String value) { englishNames = value; }
    public String getEnglishMeaning() { return englishMeaning; }
    public void setEnglishMeaning(String value) { englishMeaning = value; }
    public String getEnglishDesc() { return englishDesc; }
    public void setEnglishDesc(String value) { englishDesc = value; }

    /**
     * These setters and the ones below store the value as given; passing null clears the field.
     */
    public String getArabicNames() { return arabicNames; }
    public void setArabicNames(String value) { arabicNames = value; }
    public String getArabicMeaning() { return arabicMeaning; }
    public void setArabicMeaning(String value) { arabicMeaning = value; }
    public String getArabicDesc() { return arabicDesc; }
    public void setArabicDesc(String value) { arabicDesc = value; }

    public String getMalayNames() { return malayNames; }
    public void setMalayNames(String value) { malayNames = value; }
    public String getMalayMeaning() { return malayMeaning; }
    public void setMalayMeaning(String value) { malayMeaning = value; }
    public String getMalayDesc() { return malayDesc; }
    public void setMalayDesc(String value) { malayDesc = value; }

    public String getIndoNames() { return indoNames; }
    public void setIndoNames(String value) { indoNames = value; }
    public String getIndoMeaning() { return indoMeaning; }
    public void setIndoMeaning(String value) { indoMeaning = value; }
    public String getIndoDesc() { return indoDesc; }
    public void setIndoDesc(String value) { indoDesc = value; }

    /**
     * Bangla is the one language whose digits DigitConverter writes in Bengali.
     */
    public String getBanglaNames() { return banglaNames; }
    public void setBanglaNames(String value) { banglaNames = value; }
    public String getBanglaMeaning() { return banglaMeaning; }
    public void setBanglaMeaning(String value) { banglaMeaning = value; }
    public String getBanglaDesc() { return banglaDesc; }
    public void setBanglaDesc(String value) { banglaDesc = value; }

    public String getTurkishNames() { return turkishNames; }
    public void setTurkishNames(String value) { turkishNames = value; }
    public String getTurkishMeaning() { return turkishMeaning; }
    public void setTurkishMeaning(String value) { turkishMeaning = value; }
    public String getTurkishDesc() { return turkishDesc; }
    public void setTurkishDesc(String value) { turkishDesc = value; }

    public String getFrenchNames() { return frenchNames; }
    public void setFrenchNames(String value) { frenchNames = value; }
    public String getFrenchMeaning() { return frenchMeaning; }
    public void setFrenchMeaning(String value) { frenchMeaning = value; }
    public String getFrenchDesc() { return frenchDesc; }
    public void setFrenchDesc(String value) { frenchDesc = value; }

    public String getRussianNames() { return russianNames; }
    public void setRussianNames(String value) { russianNames = value; }
    public String getRussianMeaning() { return russianMeaning; }
    public void setRussianMeaning(String value) { russianMeaning = value; }
    public String getRussianDesc() { return russianDesc; }
    public void setRussianDesc(String value) { russianDesc = value; }

    /**
     * Urdu and Farsi are separate fields, though DigitConverter gives both the same Persian
     * digits.
     */
    public String getUrduNames() { return urduNames; }
    public void setUrduNames(String value) { urduNames = value; }
    public String getUrduMeaning() { return urduMeaning; }
    public void setUrduMeaning(String value) { urduMeaning = value; }
    public String getUrduDesc() { return urduDesc; }
    public void setUrduDesc(String value) { urduDesc = value; }

    public String getFarsiNames() { return farsiNames; }
    public void setFarsiNames(String value) { farsiNames = value; }
    public String getFarsiMeaning() { return farsiMeaning; }
    public void setFarsiMeaning(String value) { farsiMeaning = value; }
    public String getFarsiDesc() { return farsiDesc; }
    public void setFarsiDesc(String value) { farsiDesc = value; }
}
