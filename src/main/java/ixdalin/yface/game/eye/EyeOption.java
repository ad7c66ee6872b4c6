/*
 * Holds one set of game settings as six public fields filled by the constructor, and carries two
 * shared word banks as static tables. Each bank has seven rows; the row commented 1 is index 0,
 * and so on up to index 6. Korean rows group words by syllable count and final consonants, and
 * English rows group them by letter count. The fields are plain public values with no checks, so
 * callers read and write them directly. Instances can go through Java serialization along with
 * whatever GameOption contributes.
 */
package ixdalin.yface.game.eye;

import java.io.Serializable;

import ixdalin.yface.game.util.GameOption;

/**
 * If GameOption is not itself Serializable, Java serialization writes only the fields declared
 * here, and deserializing needs an accessible no-argument constructor in GameOption.
 */
public class EyeOption extends GameOption implements Serializable{
	/**
	 * Fixes the serialized class identity; changing it makes streams written with the old value
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3004163053897605837L;
	
	/**
	 * Korean words, one row per tier. Row 0 holds single syllables without a final consonant (개),
	 * and row 1 single syllables with one (감). Row 2 holds two syllables with no finals (가마), and
	 * row 3 mostly two syllables where one has a final (갈대). Row 4 holds two syllables that both
	 * have finals (간장), and rows 5 and 6 three-syllable words. When KoreanDivider splits a row 0
	 * word, every final index is 0, so its wrong variants keep no final. Some words recur within a
	 * row (콩 in row 1, 달팽이 in row 5), so a row's length exceeds its count of distinct words.
	 */
	public static final String[][] WORDS = new String[][]
			{ // 1
			  { "개", "게", "나", "너", "도", "매", "무", "배", "벼", "비", "새", "소",
				"시", "자", "차", "코", "키", "파", "표", "피", "해", "혀", "뼈", "씨",
				"초", "베", "체", "깨", "띠", "재", "모", "추", "수" },
			  // 2
			  { "감", "강", "콩", "공", "꽃", "굴", "글", "논", "눈", "달", "돌", "문",
				"몸", "발", "밥", "북", "붓", "산", "살", "상", "선", "성", "손", "솥",
				"약", "양", "연", "용", "잎", "잔", "잠", "죽", "집", "창", "책", "총",
				"침", "칼", "탈", "탑", "톱", "턱", "털", "통", "틈", "빛", "팔", "팥", "풀", 
				"학", "콩", "샘", "짝"},
			  // 3
			  { "가마", "가루", "가지", "가게", "거리", "고기", "고리", "기계", "기자", "기차", "나라", "나비",
			    "노래", "다리", "대추", "매미", "모래", "무기", "바다", "바지", "비누", "수저", "소리", "아기",
			    "야구", "여우", "여자", "오리", "오이", "요리", "우유", "우주", "우표", "유리", "제비", "조개",
			    "지구", "지도", "찌개", "채소", "치마", "체조", "토끼", "파도", "파리", "포도", "피부", "하마",
			    "허리", "호두", "거미", "마루", "미소", "휴지", "이사", "의미", "우리" },
			  // 4
			  { "갈대", "갈비", "감기", "경기", "공부", "굴비", "날씨", "남자", "냄비", "늑대", "단체", "단추",
			    "둥지", "등교", "만두", "먼지", "멸치", "박사", "박수", "반대", "반지", "복사", "분수", "상어",
			    "숙제", "악기", "악수", "악어", "안개", "암호", "액자", "양파", "언니", "역사", "연기", "열매",
			    "인사", "인형", "일기", "잔치", "장마", "전기", "접시", "참새", "창고", "축구", "팽이", "폭포",
			    "학교", "향수", "잔디", "시간", "전화", "종이", "친구", "팔찌", "향기" },
			  // 5
			  { "간장", "강산", "곤충", "욕심", "국물", "궁전", "낱말", "단풍", "달걀", "당근", "등산", "반죽",
			    "반찬", "생각", "벽장", "분필", "동물", "산책", "색깔", "안경", "약국", "양념", "양말", "얼굴",
			    "얼룩", "얼음", "연탄", "연필", "영양", "운동", "은행", "음식", "장갑", "장난", "전철", "직업",
			    "짚신", "책상", "천둥", "철봉", "책임", "통장", "풍선", "필통", "학생", "한국", "한글", "한복",
			    "헌혈", "약속" },
			  // 6
			  { "겁쟁이", "곰돌이", "달팽이", "민들레", "목걸이", "목적지", "복숭아", "백설기", "엉덩이", "올챙이",
			    "옷걸이", "웅덩이", "윷놀이", "인절미", "청진기", "출석부", "떡볶이", "임산부", "장독대", "풍뎅이",
			    "전망대", "종달새", "줄넘기", "진달래", "진돗개", "청진기", "출석부", "칼국수", "팔꿈치", "콧구멍",
			    "홍당무", "달팽이", "민들레", "한국어", "돛단배", "영양가", "굼벵이", "물음표", "책꽂이", "돌멩이",
			    "물음표", "공놀이", "겁쟁이", "금붕어", "만들기", "설명서", "경찰서", "운동화", "식용유", "낚싯대",
			    "운전사", "양상추", "젊은이", "냉장고", "선풍기", "건전지", "손잡이", "신문지", "쌍둥이", "원숭이",
			    "물장구", "방망이", "금붕어", "만들기", "설명서", "경찰서", "운동화", "식용유", "낚싯대", "운전사",
			    "양상추", "젊은이", "냉장고", "선풍기", "건전지", "손잡이", "신문지", "쌍둥이", "원숭이", "물장구",
			    "방망이" },
			  // 7
			  { "강낭콩", "건널목", "걸림돌", "결혼식", "경복궁", "골동품", "궁금증", "금강산", "남동생", "냉동실", 
			    "단백질", "단풍잎", "독립문", "돌담길", "만년필", "말발굽", "몸동작", "물방울", "민속촌", "반딧불",
			    "반올림", "삼각형", "삼겹살", "생일상", "선생님", "선인장", "알림장", "연습장", "올림픽", "옹달샘",
			    "운동장", "응급실", "입학식", "졸업식", "중학생", "철광석", "빗방울", "청국장", "춘향전", "출입문",
			    "평행봉", "학용품", "혈액형", "흑설탕", "볶음밥", "음식점", "전철역", "혼잣말", "높임말" }
			   };
	
	/**
	 * English words sorted by letter count. Rows 0 to 4 hold 2, 3, 4, 5 and 6 letters in turn, row
	 * 5 holds 8 and row 6 holds 9, so no row holds 7-letter words. Row lengths differ, so index
	 * within a row by that row's own length. Case is kept as written (AD, OK, Friday, sunday), so
	 * an exact string comparison sees these capitals.
	 */
	public static final String[][] EN_WORDS = new String[][]
			{ // 1
			  { "AD", "ah", "an", "as", "at", "be", "by", "do", "ed", "go", "he", "hi", 
				"if", "in", "is", "it", "me", "my", "no", "oh", "OK", "on", "or", "ox",
				"so", "to", "uh", "um", "up", "us", "we", "CD", "ID" },
			  // 2
			  { "add", "air", "all", "and", "any", "art", "bad", "bat", "bed", "big", "box", "boy", 
				"bug", "bus", "six", "sky", "wet", "you", "but", "cab", "can", "cap", "car", "cat", 
				"cow", "dad", "day", "dog", "egg", "fat", "for", "fox", "sun", "ten", "who", "zoo",
				"get", "hat", "her", "him", "hot", "hug", "ice", "job", "joy", "man", "mow", "mix",
				"mom", "not", "the", "top", "why", "yes", "now", "old", "one", "our", "out", "pet",
				"pig", "put", "rat", "red", "rug", "run", "sea", "sit", "toy", "two", "vet"},
			  // 3
			  { "baby", "back", "ball", "bean", "milk", "best", "bird", "blue", "book", "cake", "cold", "come", 
			    "dark", "doll", "down", "duck", "east", "fork", "fall", "fast", "fish", "five", "flag", "food",
			    "foot", "four", "full", "game", "girl", "goat", "good", "hair", "hate", "head", "help", "here",
			    "hill", "hold", "king", "left", "like", "long", "love", "many", "moon", "nine", "park", "pink",
			    "rain", "read", "same", "slow", "soap", "some", "song", "stop", "tall", "team", "that", "this", 
			    "tree", "very", "wall", "warm", "wash", "well", "west", "what", "when", "wind", "with",
			    "work", "year", "your"},
			  // 4
			  { "black", "bread", "bunny", "candy", "catch", "chair", "cloud", "child", "crack", "crown", "color", "dream",
			    "earth", "eight", "floor", "funny", "grade", "grace", "green", "group", "laugh", "lunch", "money", "month",
			    "mouse", "music", "north", "paper", "party", "penny", "plant", "queen", "ready", "right", "seven", "sheep",
			    "short", "small", "sound", "south", "space", "sport", "stand", "start", "story", "study", "sugar", "three",
			    "throw", "trick", "truck", "uncle", "watch", "white", "woman", "world", "brown" },
			  // 5
			  { "almond", "animal", "around", "basket", "better", "blonde", "bottom", "bounce", "branch", "candle", "carpet", "circus",
				"closet", "cookie", "cousin", "creamy", "dancer", "dinner", "doctor", "donkey", "dragon", "family", "finish", "flower",
				"Friday", "friend", "future", "guitar", "hockey", "kitten", "little", "Monday", "number", "orange", "people", "person",
				"pretty", "purple", "rabbit", "really", "scared", "shadow", "shrimp", "singer", "sister", "soccer", "street", "strong",
				"summer", "sunday", "turtle", "window", "winter", "writer", "yellow", "bright", "dollar", "desert", "finger", "island",
				"jungle", "longer", "market", "minute", "myself", "pencil", "pigeon", "pirate", "pocket", "school", "seesaw", "spring",
				"silver", "travel", "yogurt" },
			  // 6
			  { "activity", "addition", "airplane", "backyard", "baseball", "bathroom", "behavior", "birthday", "building", "calendar", 
			    "champion", "children", "clothing", "computer", "continue", "creative", "cupboard", "daughter", "daylight", "dinosaur",
			    "elevator", "everyday", "everyone", "favorite", "festival", "football", "forehead", "frighten", "goldfish", "handsome", 
			    "headache", "homesick", "hospital", "icecream", "internet", "jealousy", "keyboard", "kindness", "knitwear", "laughter", 
			    "lollipop", "luckiest", "magician", "magnetic", "manicure", "marching", "marriage", "medalist", "moisture", "mosquito", 
			    "mushroom", "mustache", "neighbor", "obstacle", "painting", "personal", "physical", "playtime", "ponytail", "question", 
			    "reindeer", "relation", "relative", "remember", "romantic", "sandwich", "scissors", "sentence", "shoulder", "speaking", 
			    "sprinkle", "sunlight", "superman", "swimming", "teamwork", "teenager", "thinking", "thousand", "Thursday", "together", 
			    "tomorrow", "triangle", "umbrella", "wildlife", "Saturday" },
			  // 7
			  { "adventure", "afternoon", "alligator", "attention", "backwards", "birdhouse", "blueberry", "bookstore", "boyfriend", "breakfast", 
			    "celebrity", "chocolate", "classmate", "crocodile", "dangerous", "dragonfly", "education", "emergency", "energetic", "enjoyment",
			    "everybody", "eyelashes", "fairytale", "fantastic", "fireworks", "hairstyle", "hamburger", "happiness", "important", "jellyfish", 
			    "lightning", "microwave", "newspaper", "nightmare", "pineapple", "policeman", "president", "principal", "recycling", "scientist", 
			    "snowflake", "something", "sunflower", "telephone", "underwear", "vegetable", "waterfall", "Wednesday", "windstorm", "wonderful",
			    "yesterday", "beautiful" }
			   };
	
	/**
	 * Stored exactly as passed; nothing here bounds it to the row indices 0 to 6 of WORDS or
	 * EN_WORDS.
	 */
	public int level;
	/**
	 * Held as a double, so fractional values are kept; this class fixes no unit for it.
	 */
	public double showImageTime;
	/**
	 * Only stored here; no code in this class reads it.
	 */
	public int directionCount;
	/**
	 * Also a double with no unit fixed here; zero or negative values are accepted unchanged.
	 */
	public double gameTime;
	public int earnStarCount;
	public int playCount;
	
	/**
	 * Copies each argument to the field of the same name with no range or sign checks, so zero,
	 * negative or out-of-range values are kept as given.
	 */
	public EyeOption(int level, double showImageTime, int directionCount, double gameTime, int earnStarCount, int playCount){
		this.level = level;
		this.showImageTime = showImageTime;
		this.directionCount = directionCount;
		this.gameTime = gameTime;
		this.earnStarCount = earnStarCount;
		this.playCount = playCount;
	}
}
