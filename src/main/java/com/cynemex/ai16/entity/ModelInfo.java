/*
 * Holds a chat assistant's texts and flags and moves them between screens as a Parcelable. The
 * Parcel constructor feeds values straight into the main constructor, and writeToParcel writes the
 * fields in that same parameter order. type, greeting2 and collect travel through the parcel like
 * the other fields. Only some fields have accessors in this class.
 */
package com.cynemex.ai16.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chat assistant: a bundled model (type 0, from model.json) or a user-made chat (type 1).
 * system is the system prompt; collect is 1 when the user collected the model.
 */
public class ModelInfo implements Parcelable {
    private String title;
    private String modelType;
    private String greeting;
    private String system;
    private int type;
    private String img;
    private int collect;
    private String greeting2;

    public ModelInfo(String title, String modelType, String greeting, String system, int type,
                     String img, int collect, String greeting2) {
        this.title = title;
        this.modelType = modelType;
        this.greeting = greeting;
        this.system = system;
        this.type = type;
        this.img = img;
        this.collect = collect;
        this.greeting2 = greeting2;
    }

    protected ModelInfo(Parcel in) {
        // Java evaluates the arguments left to right, so the reads happen in parameter order: five
        // values, the int type as the fifth, img, the int collect, then greeting2. Reordering the
        // constructor parameters changes what each read fills unless writeToParcel changes with
        // it.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(),
                in.readString(), in.readInt(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Same order as the Parcel constructor reads.
        out.writeString(title);
        out.writeString(modelType);
        out.writeString(greeting);
        out.writeString(system);
        out.writeInt(type);
        out.writeString(img);
        out.writeInt(collect);
        out.writeString(greeting2);
    }

    /**
     * Android finds this public static CREATOR by reflection to rebuild instances.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<ModelInfo> CREATOR = new Creator<ModelInfo>() {
        @Override
        public ModelInfo createFromParcel(Parcel in) {
            return new ModelInfo(in);
        }

        @Override
        public ModelInfo[] newArray(int size) {
            return new ModelInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getImg() {
        return img;
    }

    public int getCollect() {
        return collect;
    }

    /**
     * Changing collect here does not touch any stored copy. The new value travels onward only when
     * the object is parcelled again.
     */
    public void setCollect(int collect) {
        this.collect = collect;
    }
}
