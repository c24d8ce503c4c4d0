/*
 * Data for one study video: cover images, titles, ids, teacher details, score, listen count,
 * label, star and caption. The only constructor takes cover image and title, so every instance
 * starts with those two assigned from its arguments. All other fields stay null or 0 until their
 * setters run.
 */
package com.calverio.mall.bean;

public class StudyVideoModel {

    private String coverImage;
    private String coverTitle;
    private String id;
    private String title;
    /**
     * An int that reads 0 unless setType is called, so an explicit 0 cannot be told from an unset
     * type.
     */
    private int type;

    /**
     * Declaring this constructor removes Java's default no-arg one, so new StudyVideoModel() does
     * not compile. Both values are stored as given, null included.
     */
    public StudyVideoModel(String coverImage, String title) {
        this.coverImage = coverImage;
        this.title = title;
    }

    private String subjectId;
     private  String teacherHonor;// 教授头衔
     /**
      * coverImage1 and coverImage2 are separate from coverImage, and the constructor does not fill
      * them.
      */
     private  String coverImage1;// 封面1
     private  String coverImage2;// 封面2
     /**
      * score, listenCount and label are strings, so ranking by them needs numeric parsing. star,
      * just below, is an int that reads 0 when unset.
      */
     private  String score;// 精彩度
     private  String listenCount;// 听用户数量
     private  String label;// 标签数
     private  int star;//星级
     private  String caption;//描述
     private  String teacher;//院士名称描述
     private  String teacherName;//教授姓名

    public String getCaption() {
        return caption;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getCoverImage1() {
        return coverImage1;
    }

    public String getCoverImage2() {
        return coverImage2;
    }

    public String getCoverTitle() {
        return coverTitle;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getListenCount() {
        return listenCount;
    }

    public String getScore() {
        return score;
    }

    public int getStar() {
        return star;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTeacherHonor() {
        return teacherHonor;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setCoverImage1(String coverImage1) {
        this.coverImage1 = coverImage1;
    }

    public void setCoverImage2(String coverImage2) {
        this.coverImage2 = coverImage2;
    }

    public void setCoverTitle(String coverTitle) {
        this.coverTitle = coverTitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setListenCount(String listenCount) {
        this.listenCount = listenCount;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setTeacherHonor(String teacherHonor) {
        this.teacherHonor = teacherHonor;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
