/*
 * Realm accessor pairs for a survey record, with one realmGet$ and realmSet$ method per field.
 * Most text fields come twice, once plain and once with an _en suffix; answerCount and
 * averageScore are the only int fields besides idx.
 */
package io.realm;

public interface SurveyRealmProxyInterface {
  public int realmGet$idx();
  public void realmSet$idx(int value);
  public String realmGet$name();
  public void realmSet$name(String value);
  public String realmGet$name_en();
  public void realmSet$name_en(String value);
  public String realmGet$instruction();
  public void realmSet$instruction(String value);
  public String realmGet$instruction_en();
  public void realmSet$instruction_en(String value);
  public String realmGet$exampleQuestion();
  public void realmSet$exampleQuestion(String value);
  public String realmGet$exampleQuestion_en();
  public void realmSet$exampleQuestion_en(String value);
  /**
   * There are five fixed answer title slots, numbered 1 to 5, each with its own getter and setter.
   * The matching _en slots follow further down.
   */
  public String realmGet$answer1Title();
  public void realmSet$answer1Title(String value);
  public String realmGet$answer2Title();
  public void realmSet$answer2Title(String value);
  public String realmGet$answer3Title();
  public void realmSet$answer3Title(String value);
  public String realmGet$answer4Title();
  public void realmSet$answer4Title(String value);
  public String realmGet$answer5Title();
  public void realmSet$answer5Title(String value);
  public String realmGet$answer1Title_en();
  public void realmSet$answer1Title_en(String value);
  public String realmGet$answer2Title_en();
  public void realmSet$answer2Title_en(String value);
  public String realmGet$answer3Title_en();
  public void realmSet$answer3Title_en(String value);
  public String realmGet$answer4Title_en();
  public void realmSet$answer4Title_en(String value);
  public String realmGet$answer5Title_en();
  public void realmSet$answer5Title_en(String value);
  public String realmGet$target();
  public void realmSet$target(String value);
  public int realmGet$answerCount();
  public void realmSet$answerCount(int value);
  public int realmGet$averageScore();
  public void realmSet$averageScore(int value);
  public String realmGet$resultInstruction();
  public void realmSet$resultInstruction(String value);
  public String realmGet$resultInstruction_en();
  public void realmSet$resultInstruction_en(String value);
}
