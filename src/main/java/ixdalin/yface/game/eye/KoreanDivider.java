package ixdalin.yface.game.eye;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Splits Hangul syllables into initial, medial and final jamo indices and builds a same-shaped
 * list of altered syllables. Each Map in originList or wrongList holds one syllable under KEY_CHO,
 * KEY_JUN and KEY_JON.
 */
public class KoreanDivider{
	private static final char INIT_INDEX = 0xAC00;	
	private static final char[] CHO = {'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ' , 'ㄸ', 'ㄹ',  
									   'ㅁ', 'ㅂ' , 'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ', 
									   'ㅈ' , 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ' , 'ㅎ'};
	private static final char[] JUN = {'ㅏ', 'ㅐ', 'ㅑ', 'ㅒ', 'ㅓ', 'ㅔ', 'ㅕ', 'ㅖ', 
									   'ㅗ', 'ㅘ', 'ㅙ', 'ㅚ', 'ㅛ', 'ㅜ', 'ㅝ', 'ㅞ', 
									   'ㅟ', 'ㅠ', 'ㅡ', 'ㅢ', 'ㅣ'};
	private static final char[] JON = {0, 'ㄱ', 'ㄲ', 'ㄳ', 'ㄴ', 'ㄵ', 'ㄶ', 'ㄷ' ,
									   'ㄹ', 'ㄺ', 'ㄻ', 'ㄼ', 'ㄽ', 'ㄾ', 'ㄿ', 'ㅀ', 
									   'ㅁ', 'ㅂ', 'ㅄ', 'ㅅ', 'ㅆ', 'ㅇ', 'ㅈ', 'ㅊ' , 
									   'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'};
	
	public static final String KEY_CHO = "a_cho";
	public static final String KEY_JUN = "b_jun";
	public static final String KEY_JON = "c_jon";
	
	public String word;
	public List<Map<String, Word>> originList;
	public List<Map<String, Word>> wrongList;
	
	/**
	 * Resets word and discards both lists on the instance it is called on, then returns that same
	 * instance.
	 */
	public KoreanDivider reset(String word){
		this.word = word;
		this.originList = new ArrayList<Map<String, Word>>();
		this.wrongList = new ArrayList<Map<String, Word>>();
		return this;
	}
	
	public KoreanDivider(String word){
		this.word = word;
		this.originList = new ArrayList<Map<String, Word>>();
		this.wrongList = new ArrayList<Map<String, Word>>();
	}
	
	/**
	 * Each call appends to originList and wrongList, so calling it twice on one instance doubles
	 * both lists. Characters below 0xAC00 are skipped, so originList can be shorter than word.
	 */
	public KoreanDivider divide(){
		for(int i=0;i<word.length();i++){
			Map<String, Word> temp = new HashMap<String, Word>();
			char all = word.charAt(i);
			
			// Unicode composes a syllable as 0xAC00 + (cho*21 + jun)*28 + jong. For offset 589
			// (0xAC00 + 589): jong = 589 % 28 = 1, cho = 588 / 28 / 21 = 1, jun = 588 / 28 % 21 =
			// 0.
			if (all >= INIT_INDEX){
				char un = (char) (all - INIT_INDEX);
				char jong = (char) (un % 28);
				char cho = (char) ((un - jong)/ 28 / 21);
				char jun = (char) ((un - jong) / 28 % 21);
				
				temp.put(KEY_CHO, new Word(cho));
				temp.put(KEY_JUN, new Word(jun));
				temp.put(KEY_JON, new Word(jong));
				originList.add(temp);
			}
		}
		generateWrongSet();
		return this;
	}
	
	/**
	 * For each key, the index is replaced by a different random index from the same table. Only a
	 * final at index 0 (none) is copied unchanged, so a syllable with no final stays without one.
	 */
	private void generateWrongSet(){
		Random random = new Random();
		for (Map<String, Word> input : originList){
			Map<String, Word> tempCo = new HashMap<String, Word>();
			Set<String> keys = input.keySet();
			for ( String key : keys ){
				int index = input.get(key).character;
				if(index != 0 || !key.equals(KEY_JON)){
					// The retry loop ends because every table has more than one entry.
					int newIndex = random.nextInt(getCharArray(key).length);
					while(index == newIndex){
						newIndex = random.nextInt(getCharArray(key).length);
					}
					tempCo.put(key, new Word(newIndex));
				} else{
					tempCo.put(key, new Word(index));
				}
			}
			this.wrongList.add(tempCo);
		}
	}
	
	/**
	 * Rebuilds a string from per-syllable jamo indices, such as originList or wrongList. An empty
	 * list throws NullPointerException.
	 */
	public static String combination(List<Map<String, Word>> comlist){
		if(comlist.size() <= 0){
			throw new NullPointerException("do divide first");
		}
		String temp = "";
		int cho, jun, jon;
		for(int i=0;i<comlist.size();i++){
			// A missing key is marked -1 so that partial maps can still be rendered.
			if(comlist.get(i).get(KEY_CHO) == null) cho = -1;
			else cho = comlist.get(i).get(KEY_CHO).character;
			if(comlist.get(i).get(KEY_JUN) == null) jun = -1;
			else jun = comlist.get(i).get(KEY_JUN).character;
			if(comlist.get(i).get(KEY_JON) == null) jon = -1;
			else jon = comlist.get(i).get(KEY_JON).character;
			// A syllable is composed only when both initial and medial are present; a missing
			// final counts as none (index 0). Using 588 = 21*28 gives the same result as the
			// formula in divide.
			if(cho != -1 && jun != -1){
				if(jon == -1) jon = 0;
				temp = temp.concat(String.valueOf((char) (INIT_INDEX + cho*588 + jun*28 + jon)));
			}else{
				if(cho != -1)temp = temp.concat(String.valueOf(CHO[cho]));
				if(jun != -1)temp = temp.concat(String.valueOf(JUN[jun]));
				if(jon != -1)temp = temp.concat(String.valueOf(JON[jon]));
			}
		}
		return temp;
	}

	
	/**
	 * Any key other than KEY_CHO or KEY_JUN falls through to the final-consonant table.
	 */
	private char[] getCharArray(String key){
		if( key.equals(KEY_CHO) )
			return CHO;
		else if (key.equals(KEY_JUN) )
			return JUN;
		else 	// JON
			return JON;
	}
	
	/**
	 * 0 maps to the initial key and 1 to the medial key; every other id, including negative ones,
	 * maps to the final key.
	 */
	public static String getKey(int id){
		if(id == 0) return KEY_CHO;
		else if(id == 1) return KEY_JUN;
		else return KEY_JON;				// JON
	}
}
