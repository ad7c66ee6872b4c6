package ixdalin.yface.database.seed;

import io.realm.Realm;

import ixdalin.yface.database.model.Survey;

/**
 * Seeds the fixed list of surveys, IDs 1 to 11, into Realm. Each entry is a Survey.Builder call
 * whose arguments are positional and run in this order: ID, Korean title, English title, target,
 * Korean instructions, English instructions, Korean sample item, English sample item, Korean
 * disclaimer, English disclaimer, reference score, Korean options, English options. Because every
 * argument in the middle is a String, swapping two of them still compiles, so the order is kept
 * only by hand and by the labelling comments inside each call.
 */
class SurveySeedData extends RealmSeedData
{
	@Override
	void make(Realm realm)
	{
		// Insert all default surveys

		// PedsQL Guardian
		realm.insertOrUpdate(new Survey.Builder
		(

			1,

			// Korean
			"삶의 질 검사 (PedsQL)",
			"Pediatric Quality of Life Inventory (PedsQL)",

			// Guardian (following questions are about a guardian's child)
			Survey.Target.GUARDIAN,

			// Korean
			"아래 당신의 자녀에게 문제가 될 수 있는 일들의 목록이 있습니다.\n" +
			"지난 한 달 동안 각각이 당신의 자녀에게 얼마나 문제가 되었는지 해당하는 곳을 터치하세요.",

			// English
			"Below is a list of problematic cases/incidents for your child.\n" +
			"Please indicate how problematic each cases/incidents was\n" +
			"for your child in the past month.",

			// Korean description
			"학교에서 선생님에게 자주 혼난다",

			// English description
			"My child often gets in trouble at school.",

			// Korean disclaimer
			"점수가 높을수록 삶의 질이 높음을 의미합니다. 평균 점수는 약 90점입니다.",

			// English disclaimer
			"Higher score means higher quality of life.\n" +
			"The average score is around 90 points.",

			// Reference score
			90,

			// Korean options
			new String[] {"전혀 없다", "거의 없다", "가끔 있다", "자주 있다", "거의 항상 있다", },

			// English options
			new String[] {"Never", "Almost Never", "Sometimes", "Often", "Almost Always",}
		).build());

		// PedsQL Guardian
		realm.insertOrUpdate(new Survey.Builder
		(

			2, // ID

			// Korean
			"삶의 질 검사 (PedsQL)",
			"Pediatric Quality of Life Inventory (PedsQL)",

			// Guardian (following questions are about a guardian's child)
			Survey.Target.GUARDIAN,

			// Korean
			"아래 당신의 자녀에게 문제가 될 수 있는 일들의 목록이 있습니다.\n" +
			"지난 한 달 동안 각각이 당신의 자녀에게 얼마나 문제가 되었는지 해당하는 곳을 터치하세요.",

			// English
			"Below is a list of problematic cases/incidents for your child.\n" +
			"Please indicate how problematic each cases/incidents was\n" +
			"for your child in the past month.",

			// Korean description
			"학교에서 선생님에게 자주 혼난다",

			// English description
			"My child often gets in trouble at school.",

			// Korean disclaimer
			"점수가 높을수록 삶의 질이 높음을 의미합니다. 평균 점수는 약 90점입니다.",

			// English disclaimer
			"Higher score means higher quality of life.\n" +
			"The average score is around 90 points.",

			// Reference score
			90,

			// Korean options
			new String[] {"전혀 없다", "거의 없다", "가끔 있다", "자주 있다", "거의 항상 있다", },

			// English options
			new String[] {"Never", "Almost Never", "Sometimes", "Often", "Almost Always",}
		).build());

		// PedsQL Child
		realm.insertOrUpdate(new Survey.Builder
		(

			3, // ID

			// Korean
			"삶의 질 검사 (PedsQL)",
			"Pediatric Quality of Life Inventory (PedsQL)",

			// Child (following questions are about the child)
			Survey.Target.CHILD,

			// Korean
			"지난 한 달 동안 각각이 나에게 얼마나 문제가 되었는지 해당하는 곳을 터치하세요.",

			// English
			"Please indicate how problematic each case/incident was for you in the past month.",

			// Korean description
			"학교에서 선생님에게 자주 혼난다",

			// English description
			"I often get in trouble at school.",

			// Korean disclaimer
			"점수가 높을수록 삶의 질이 높음을 의미합니다. 평균 점수는 약 88점입니다.",

			// English disclaimer
			"Higher score means higher quality of life. " +
			"The average score is around 88 points.",

			// Reference score
			88,

			// Korean options
			new String[] {"전혀 없다", "가끔 있다", "거의 항상 있다", },

			// English options
			new String[] {"Not at all", "Sometimes", "A lot", }
		).build());

		// PedsQL Child
		realm.insertOrUpdate(new Survey.Builder
		(

			4, // ID

			// Korean
			"삶의 질 검사 (PedsQL)",
			"Pediatric Quality of Life Inventory (PedsQL)",

			// Child (following questions are about the child)
			Survey.Target.CHILD,

			// Korean
			"지난 한 달 동안 각각이 나에게 얼마나 문제가 되었는지 해당하는 곳을 터치하세요.",

			// English
			"Please indicate how problematic each case/incident was for you in the past month.",

			// Korean description
			"학교에서 선생님에게 자주 혼난다",

			// English description
			"I often get in trouble at school.",

			// Korean disclaimer
			"점수가 높을수록 삶의 질이 높음을 의미합니다. 평균 점수는 약 88점입니다.",

			// English disclaimer
			"Higher score means higher quality of life.\n" +
			"The average score is around 88 points.",

			// Reference score
			88,

			// Korean options
			new String[] {"전혀 없다", "거의 없다", "가끔 있다", "자주 있다", "거의 항상 있다", },

			// English options
			new String[] {"Never", "Almost Never", "Sometimes", "Often", "Almost Always",}
		).build());

		// PSI-SF Guardian
		realm.insertOrUpdate(new Survey.Builder
		(

			5, // ID

			// Korean
			"단축형 양육 태도 검사(PSI-SF)",
			"Parenting Stress Index Short Form (PSI-SF)",

			// Guardian (following questions are about the guardian's child)
			Survey.Target.GUARDIAN,

			// Korean
			"각 질문마다 당신이 자녀에 대해 느끼는 정도와 가장 일치하는 곳을 터치하세요.\n" +
			"당신의 생각과 일치하는 답이 없을 경우에는 가장 가깝다고 생각되는 곳을 터치해 주세요.",

			// English
			"For each question, please select the description\n" +
			"that best matches how you feel about your child.\n" +
			"If there is no answer that best matches your thoughts,\n" +
			"feel free to select the closest one.",

			// Korean description
			"아이를 키우면서 보람을 많이 느낀다",

			// English description
			"I feel that raising my child is rewarding.",

			// Korean disclaimer
			"점수가 높을수록 양육 스트레스가 높음을 의미합니다.\n" +
			"85점 이상일 경우, 임상 수준의 스트레스를 경험하고 있을 가능성이 높습니다.",

			// English disclaimer
			"Higher score means higher parenting stress.\n" +
			"A score over 85 points indicates a likely chance that the stress is at a clinical level.",

			// Reference score
			85,

			// Korean options
			new String[] {"전혀 그렇지 않다", "그렇지 않다", "잘 모르겠다", "그렇다", "매우 그렇다", },

			// English options
			new String[] {"Strongly Disagree", "Disagree", "Not Sure", "Agree", "Strongly Agree", }
		).build());

		// SRS Guardian (Social Responsiveness Scale)
		realm.insertOrUpdate(new Survey.Builder
		(

			6, // ID

			// Korean
			"사회적 반응성 설문지(SRS)",
			"Social Responsiveness Scale (SRS)",

			// Guardian (following questions are about the guardian's child)
			Survey.Target.GUARDIAN,

			// Korean
			"각 항목에 대해 지난 6개월 간 아이의 행동에 해당하는 곳을 터치하세요",

			// English
			"For each section, please select the description\n" +
			"that best matches how your child has behaved during the last 6 months.",

			// Korean description
			"친구들과 잘 지내는 편이다",

			// English description
			"My child gets along well with my friends.",

			// Korean disclaimer
			"점수가 높을수록 사회성 손상 정도가 큼을 의미합니다. " +
			"평균 점수는 약 21점입니다.",

			// English disclaimer
			"Higher score means higher social impairment.\n" +
			"The average score is around 21 points.",

			// Reference score
			21,

			// Korean options
			new String[] {"전혀 아니다", "가끔 그렇다", "자주 그렇다", "거의 항상 그렇다", },

			// English options
			new String[] {"Not True", "Sometimes True", "Often True", "Almost Always True"}
		).build());

		// SSIS Guardian (Social Skills Improvement System Rating Scales)
		realm.insertOrUpdate(new Survey.Builder
		(

			7, // ID

			// Korean
			"사회 기술 평정 척도(SSIS)",
			"Social Skills Improvement System (SSIS) Rating Scales",

			// Guardian (following questions are about the guardian's child)
			Survey.Target.GUARDIAN,

			// Korean
			"각 항목에 대해 지난 2개월 간 아이의 행동에 해당하는 곳을 터치하세요",

			// English
			"For each section, please select the description\n" +
			"that best matches how your child has behaved during the last 2 months.",

			// Korean description
			"도서관에서 조용히 하는 편이다",

			// English description
			"My child behaves quietly at the library.",

			// Korean disclaimer
			"점수가 높을수록 사회성이 좋음을 의미합니다. " +
			"평균 점수는 약 98점입니다.",

			// English disclaimer
			"Higher score means higher sociability.\n" +
			"The average score is around 98 points.",

			// Reference score
			98,

			// Korean options
			new String[] {"전혀 아니다", "가끔 그렇다", "자주 그렇다", "항상 그렇다", },

			// English options
			new String[] {"Not True", "Little True", "A Lot True", "Very True"}
		).build());

		// SSIS Child (Social Skills Improvement System Rating Scales)
		realm.insertOrUpdate(new Survey.Builder
		(

			8, // ID

			// Korean
			"사회 기술 평정 척도",
			"Social Skills Improvement System Rating Scales",

			// Child (following questions are about the child)
			Survey.Target.CHILD,

			// Korean
			"각 항목에 대해 자신이 해당하는 곳을 터치하세요",

			// English
			"For each section, please select the description that best matches you.",

			// Korean description
			"나는 도서관에서 조용히 하는 편이다.",

			// English description
			"I behave quietly at the library.",

			// Korean disclaimer
			"점수가 높을수록 사회성이 좋음을 의미합니다. " +
			"평균 점수는 약 100점입니다.",

			// English disclaimer
			"Higher score means higher sociability.\n" +
			"The average score is around 100 points.",

			// Reference score
			100,

			// Korean options
			new String[] {"전혀 아니다", "거의 아니다", "자주 그렇다", "항상 그렇다"},

			// English options
			new String[] {"Not True", "Little True", "A Lot True", "Very True"}
		).build());

		// SSIS Child B (Social Skills Improvement System Rating Scales)
		realm.insertOrUpdate(new Survey.Builder
		(

			9, // ID

			// Korean
			"사회 기술 평정 척도",
			"Social Skills Improvement System Rating Scales",

			// Child (following questions are about the child)
			Survey.Target.CHILD,

			// Korean
			"각 항목에 대해 자신이 해당하는 곳을 터치하세요",

			// English
			"For each section, please select the description that best matches you.",

			// Korean description
			"나는 도서관에서 조용히 하는 편이다.",

			// English description
			"I behave quietly at the library.",

			// Korean disclaimer
			"점수가 높을수록 사회성이 좋음을 의미합니다. " +
			"평균 점수는 약 95점입니다.",

			// English disclaimer
			"Higher score means higher sociability.\n" +
			"The average score is around 95 points.",

			// Reference score
			95,

			// Korean options
			new String[] {"전혀 아니다", "가끔 그렇다", "자주 그렇다", "항상 그렇다", },

			// English options
			new String[] {"Not True", "Little True", "A Lot True", "Very True"}
		).build());

		// Executive function difficulty, Guardian (Child-Adolescent Executive Function Difficulty Questionnaire)
		realm.insertOrUpdate(new Survey.Builder
		(

			10, // ID

			// Korean
			"집행기능 곤란 질문지",
			"Child-Adolescent Executive Function Difficulty Questionnaire",

			// Guardian (following questions are about the guardian's child)
			Survey.Target.GUARDIAN,

			// Korean
			"각 항목에 대해 지난 6개월 간 자녀의 모습에 해당하는 곳을 터치하세요.\n" +
			"자녀의 모습과 행동을 최대한 객관적이고 구체적으로 생각한 다음 선택해 주세요.",

			// English
			"For each section, please select the description\n" +
			"that best matches how your child has behaved during the last 6 months.",

			// Korean description
			"큰 어려움 없이 수학 문제를 푼다",

			// English description
			"My child solves math problems without much difficulty.",

			// Korean disclaimer
			"점수가 높을수록 집행기능 손상 정도가 심한 것을 의미합니다",

			// English disclaimer
			"Higher score means higher executive functioning impairment.",

			// Reference score
			0,

			// Korean options
			new String[] {"전혀 아니다", "가끔 그렇다", "자주 그렇다", },

			// English options
			new String[] {"Never", "Sometimes", "Often", }
		).build());

		// Executive function difficulty, Child (Child-Adolescent Executive Function Difficulty Questionnaire)
		realm.insertOrUpdate(new Survey.Builder
		(

			11, // ID

			// Korean
			"집행기능 곤란 질문지",
			"Child-Adolescent Executive Function Difficulty Questionnaire",

			// Child (following questions are about the child)
			Survey.Target.CHILD,

			// Korean
			"지난 6개월 동안 내 모습과 행동에 해당하는 곳을 터치하세요.",

			// English
			"For each section, please select the description\n" +
			"that best matches how you have behaved during the last 6 months.",

			// Korean description
			"나는 수학문제를 큰 어려움 없이 풀 수 있다",

			// English description
			"I solve math problems without much difficulty.",

			// Korean disclaimer
			"점수가 높을수록 집행기능 손상 정도가 심함을 의미합니다.\n" +
			"평균 점수는 약 57점입니다.",

			// English disclaimer
			"Higher score means higher executive functioning impairment.\n" +
			"The average score is around 57 points.",

			// Reference score
			57,

			// Korean options
			new String[] {"전혀 아니다", "가끔 그렇다", "자주 그렇다", },

			// English options
			new String[] {"Never", "Sometimes", "Often", }
		).build());
	}
}
