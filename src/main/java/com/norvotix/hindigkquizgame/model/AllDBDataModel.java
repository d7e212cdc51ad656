/*
 * Holds one question row read from a questions table. The question text, the four answer texts and
 * the right answer are all kept as strings, and each is set once by the constructor.
 */
package com.norvotix.hindigkquizgame.model;

/**
 * A question of the main or the easy database: four answers and the right one as "1"-"4".
 */
public class AllDBDataModel {
    private final String question;
    private final String answerOne;
    private final String answerTwo;
    private final String answerThree;
    private final String answerFour;
    /**
     * Kept as text, such as "3", so callers that need the 1-4 number have to parse it.
     */
    private final String correctAnswer;

    /**
     * Arguments follow the column order of the questions query.
     */
    public AllDBDataModel(String question, String answerOne, String answerTwo, String answerThree,
                          String answerFour, String correctAnswer) {
        this.question = question;
        this.answerOne = answerOne;
        this.answerTwo = answerTwo;
        this.answerThree = answerThree;
        this.answerFour = answerFour;
        this.correctAnswer = correctAnswer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswerOne() {
        return answerOne;
    }

    public String getAnswerTwo() {
        return answerTwo;
    }

    public String getAnswerThree() {
        return answerThree;
    }

    public String getAnswerFour() {
        return answerFour;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }
}
