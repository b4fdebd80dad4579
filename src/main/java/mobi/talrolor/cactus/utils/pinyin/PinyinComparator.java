package mobi.talrolor.cactus.utils.pinyin;

import cn.zgn.xrq.bean.User;

import java.util.Comparator;

/**
 * Orders users by initial letter, with "@" sorted first and "#" sorted last; all other letters
 * compare as plain strings.
 */
public class PinyinComparator implements Comparator<User> {
	@Override
	public int compare(User lhs, User rhs) {
		// These special cases are checked before the string comparison so that "@" and "#"
		// override natural character order; two entries with the same initial are equal.
		if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
			return 0;
		} else if (lhs.getInitialLetter().equals("@") || rhs.getInitialLetter().equals("#")) {
			return -1;
		} else if (lhs.getInitialLetter().equals("#") || rhs.getInitialLetter().equals("@")) {
			return 1;
		} else {
			return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
		}
	}
}
