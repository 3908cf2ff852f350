/*
 * Runs a short yes/no quiz for the platform named by the "type" argument and then shows a verdict
 * in place of the questions. onCreateView inflates the binding, builds the question list with
 * getQuestions (which also picks the visible layout), wires the buttons and shows the first
 * question. Each Next press goes through updateQuestions, which stores the current Yes/No choice
 * in answersArray, advances questionIndex and redraws via displayQuestion. On the last question it
 * switches to the info layout and writes a verdict. The selection flags, index and answers are
 * shared state that all of these methods read and reset.
 */
package am.i.blocked

import am.i.blocked.databinding.FragmentQuizBinding
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class QuizFragment : Fragment() {
    /**
     * Compared case-insensitively against "phone", "whatsapp", "facebook" and "instagram"; any
     * other value produces no questions.
     */
    lateinit var platformType: String
    private var questionIndex = 0
    lateinit var questions: List<Question>
    /**
     * One slot per question, true meaning Yes; slots start false until the user answers that
     * question.
     */
    lateinit var answersArray: BooleanArray
    private var _binding: FragmentQuizBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Must run before getQuestions, because getQuestions sets layout visibility through
        // binding and binding throws while _binding is null.
        _binding = FragmentQuizBinding.inflate(inflater, container, false)
        // Throws if the fragment was created without a "type" argument.
        platformType = arguments?.getString("type")!!
        questions = getQuestions(type = platformType)
        answersArray = BooleanArray(questions.size)
        // The list is empty for "phone" and for any unrecognised type; then no listeners are
        // attached and only the fallback advice text is shown.
        if (questions.size>0){
            initListeners()
            displayQuestion()
        }else{
            binding.tvInfo.setText(" If you think someone has blocked you, try calling the person's number from another phone. Use your work phone, borrow a friend's phone. The point is, if you can't reach a person on your phone, but can reach them on another phone, then it means you've been blocked.")
        }

        return binding.root

    }

    /**
     * At most one of these is true at a time; both false means nothing is picked yet, which blocks
     * Next.
     */
    var isYesSelected = false
    var isNoSelected = false

    private fun initListeners() {
        binding.btnNext.setOnClickListener {
            updateQuestions()
        }
        // Yes and No mirror each other: the tapped button gets the selected drawable and white
        // text, the other is reset to normal with black text.
        binding.btnYes.setOnClickListener {
            isYesSelected = true
            isNoSelected = false
            binding.btnYes.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.btn_option_selected)
            binding.btnYes.setTextColor(resources.getColor(R.color.white))
            binding.btnNo.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.btn_option_normal)
            binding.btnNo.setTextColor(resources.getColor(R.color.black))

        }
        binding.btnNo.setOnClickListener {
            isNoSelected = true
            isYesSelected = false
            binding.btnYes.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.btn_option_normal)
            binding.btnYes.setTextColor(resources.getColor(R.color.black))
            binding.btnNo.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.btn_option_selected)
            binding.btnNo.setTextColor(resources.getColor(R.color.white))
        }
    }

    private fun updateQuestions() {
  // Both flags are cleared by displayQuestion, so an answer must be picked anew for every
  // question.
  if (!isYesSelected && !isNoSelected) {
        Toast.makeText(requireActivity(), "Kindly Pick an Answer", Toast.LENGTH_LONG).show()
    } else {
    // Every question except the last is stored, and then the next one is shown; with the four
    // WhatsApp questions, indexes 0 to 2 take this branch and index 3 takes the next one.
    if (questionIndex < questions.size-1 ) {
            answersArray[questionIndex] = getAnswer()
            questionIndex++
            displayQuestion()
            return

        } else if (questionIndex == questions.size-1) {
            // The last answer is stored first, because the verdict below reads it from
            // answersArray.
            answersArray [questionIndex] = getAnswer()
            binding.quizLayout.visibility = View.GONE
            binding.infoLayout.visibility = View.VISIBLE
            // For every platform the verdict is decided only by the last stored answer: No to
            // WhatsApp "Add to New group", Facebook "Search" or Instagram "Direct Messages (DM)"
            // gives the blocked message, and Yes gives the not-blocked one.
            if (platformType.equals("whatsapp", true)) {
                //Last Seen, Can you see the user's last seen date timestamp?
                //Message Tick, Does your last sent message to the user has a single grey tick?"
                //Voice Call,  When you initiate voice call with the user, does it ring?,
                //Add to New group,  Can you add the user to a new group
                if (answersArray[answersArray.size - 1] == false) {
                    binding.tvInfo.setText("This Contact has Blocked you.")
                } else {
                       binding.tvInfo.setText("You have not been blocked by this contact")
                }
            }  else if (platformType.equals("facebook", true)) {
                //Friend
                //Tag
                // Can you find the person on your friends list?
                // Can you tag the person to your post?
                //search
                // When you search for the user, does their profile appear?
                if (answersArray[answersArray.size - 1] == false) {
                    binding.tvInfo.setText("This Contact has Blocked you.")
                } else {
                       binding.tvInfo.setText("You have not been blocked by this contact")
                }
            }
           else if (platformType.equals("instagram", true)) {
                if (answersArray[answersArray.size - 1] == false) {
                    binding.tvInfo.setText("This Contact has Blocked you.")
                } else {
                       binding.tvInfo.setText("You have not been blocked by this contact")
                }
            }
        }}
    }

    /**
     * Relies on the guard in updateQuestions, which ensures one option was picked, so false here
     * means No.
     */
    private fun getAnswer(): Boolean {
        return isYesSelected
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun displayQuestion() {
        // Reads questions[questionIndex], so questionIndex must already point at the question to
        // show.
        binding.tvTitle.setText(questions[questionIndex].title)
        binding.tvQuestion.setText(questions[questionIndex].text)
        // Clears the previous choice and restores both buttons to the unselected look, so one
        // answer never carries over to the next question.
        isYesSelected = false
        isNoSelected = false
        binding.btnYes.background =
            ContextCompat.getDrawable(requireActivity(), R.drawable.btn_option_normal)
        binding.btnYes.setTextColor(resources.getColor(R.color.black))
        binding.btnNo.background =
            ContextCompat.getDrawable(requireActivity(), R.drawable.btn_option_normal)
        binding.btnNo.setTextColor(resources.getColor(R.color.black))
        // An image value of -1 hides the image view; any other value is used as a drawable
        // resource id and must not be null.
        if (questions[questionIndex].image == -1) {
            binding.imgImage.visibility = View.GONE
        } else {
            binding.imgImage.visibility = View.VISIBLE
            binding.imgImage.setImageResource(questions[questionIndex].image!!)
        }
        // Long question text can leave the scroll view lower down, so each new question starts
        // from the top.
        binding.scrollview.fullScroll(ScrollView.FOCUS_UP)

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding with the view; any binding access after this throws until
        // onCreateView runs again.
        _binding = null
    }

    /**
     * Also sets which of infoLayout or quizLayout is visible, so it depends on binding and has
     * side effects beyond building the list.
     */
    private fun getQuestions(type: String): List<Question> {
        val list = mutableListOf<Question>()
        // Phone checks have no questions; the info layout is shown at once and onCreateView fills
        // it with the fallback text.
        if (type.equals("phone", true)) {
            binding.infoLayout.visibility = View.VISIBLE
            binding.quizLayout.visibility = View.GONE
        } else if (type.equals("whatsapp", true)) {
            // Question order matters: the last entry added is the one whose answer decides the
            // verdict in updateQuestions.
            list.add(
                Question(
                    "Last Seen",
                    "Can you see the user's last seen date timestamp?",
                R.drawable.whatsapp_last_seen
                )
            )
            list.add(
                Question(
                    "Message Tick",
                    "Does your last sent message to the user has a single grey tick?",
                    R.drawable.whatsapp_ticks
                )
            )
            list.add(
                Question(
                    "Voice Call",
                    "When you initiate voice call with the user, does it ring?, ",
                    R.drawable.whatsapp_voice_call
                )
            )
            list.add(
                Question(
                    "Add to New group",
                    "Can you add the user to a new group",
                    R.drawable.whatsapp_group_add
                )
            )
            binding.infoLayout.visibility = View.GONE
            binding.quizLayout.visibility = View.VISIBLE
        } else if (type.equals("facebook", true)) {
            list.add(
                Question(
                    "Friends list",
                    "Can you find the person on your friends list?",
                    R.drawable.facebook_search
                )
            )
            list.add(
                Question(
                    "Tag",
                    "Can you tag the person to your post?",
                    R.drawable.last_seen_pic
                )
            )
            list.add(
                Question(
                    "Search",
                    "When you search for the user, does their profile appear?",
                    R.drawable.facebook_firends
                )
            )
            binding.infoLayout.visibility = View.GONE
            binding.quizLayout.visibility = View.VISIBLE      }
          else if (type.equals("instagram", true)) {
            list.add(
                Question(
                    "Find profile through search",
                    "When you search for the user on instagram, does their profile appear?",
                    R.drawable.ig_search
                )
            )
            list.add(
                Question(
                    "Direct Messages (DM)",
                    "In your  Direct Messages (DM), Can you see your past messages / chat thread with the user?",
                    R.drawable.ig_dm
                )
            )
           binding.infoLayout.visibility = View.GONE
            binding.quizLayout.visibility = View.VISIBLE
        }

        // Returns an empty list for "phone" and for unknown types, and onCreateView checks for
        // that case.
        return list
    }
}
