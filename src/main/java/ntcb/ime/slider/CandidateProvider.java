/*
 * Turns a composing text into candidates, each one character of the returned string.
 */
package ntcb.ime.slider;

/**
 * Gives the candidate characters for a composing text, as one string of single characters.
 */
public interface CandidateProvider {
    String findCandidates(String composingText);
}
