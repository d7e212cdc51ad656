package com.norvotix.hindigkquizgame.model;

/**
 * A current-affairs question: the four options in one text, one per line, each after a
 * 3-character prefix such as "A. ", and the answer with its letter first.
 */
public class CurrentAffairsQueModel {
    private final String questions;
    private final String options;
    private final String answers;

    public CurrentAffairsQueModel(String questions, String options, String answers) {
        this.questions = questions;
        this.options = options;
        this.answers = answers;
    }

    public String getQuestions() {
        return questions;
    }

    public String getOptions() {
        return options;
    }

    public String getAnswers() {
        return answers;
    }
}
