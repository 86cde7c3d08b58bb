/*
 * One riddle as read from the server: a numeric id, a sort position, the riddle's name and its
 * answer text. It has getters only.
 */
package com.brametec.quancai.model.solvePuzzle;

public class SolvePuzzleData {
    private long id;
    private int sort;
    private String name;
    private String answer;

    public long getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public String getName() {
        return name;
    }

    public String getAnswer() {
        return answer;
    }
}
