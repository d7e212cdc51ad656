CREATE TABLE questions (id INTEGER PRIMARY KEY, question TEXT, answer_one TEXT, answer_two TEXT, answer_three TEXT, answer_four TEXT, correct_answer TEXT);
INSERT INTO questions (question, answer_one, answer_two, answer_three, answer_four, correct_answer) VALUES
('भारत की राजधानी कौन सी है?', 'मुंबई', 'नई दिल्ली', 'कोलकाता', 'चेन्नई', '2'),
('एक सप्ताह में कितने दिन होते हैं?', 'पाँच', 'छह', 'सात', 'आठ', '3'),
('भारत का राष्ट्रीय पशु कौन सा है?', 'शेर', 'हाथी', 'बाघ', 'घोड़ा', '3'),
('इंद्रधनुष में कितने रंग होते हैं?', 'सात', 'पाँच', 'छह', 'नौ', '1'),
('भारत का राष्ट्रीय पक्षी कौन सा है?', 'तोता', 'कबूतर', 'कोयल', 'मोर', '4');
